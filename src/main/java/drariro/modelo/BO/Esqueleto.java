/*
 * Thins image regions down to one-pixel-wide lines and keeps the thinned image together with a
 * Contorno built from it. The static entry points differ only in how they reach a black-and-white
 * picture: a colour range test, a grey conversion followed by Imagem.aplicarThresholdBinario with
 * 127, that call with a caller-given threshold, or an image already holding 0 and 255. Each one
 * then calls the thinning routine, which returns a new image, and releases the intermediate it
 * created. The one-image constructor runs this pipeline itself, while setContorno passes the
 * previous Contorno to apagarContorno before replacing it.
 */
package drariro.modelo.BO;

import static com.googlecode.javacv.cpp.opencv_core.*;

public class Esqueleto {

    private IplImage imagem = null;
    private Contorno contorno = null;

    public Esqueleto() {
    }

    public Esqueleto(IplImage imagem) {
        // Stores the thinned copy, not the argument; the caller's image is neither kept nor
        // released here.
        this.imagem = Esqueleto.esqueletizarImagem(imagem);
        this.contorno = new Contorno(this.imagem);
    }

    public Esqueleto(IplImage imagem, Contorno contorno) {
        this.imagem = imagem;
        this.contorno = contorno;
    }

    public Contorno getContorno() {
        return contorno;
    }

    public void setContorno(Contorno contorno) {
        // The held Contorno gets apagarContorno before the swap, even when the same object is
        // passed back in.
        if (this.contorno != null) {
            this.contorno.apagarContorno();
        }
        this.contorno = contorno;
    }

    public IplImage getImagem() {
        return imagem;
    }

    public void setImagem(IplImage imagem) {
        this.imagem = imagem;
    }

    /**
     * Writes 255 for every pixel whose channels all lie between the given lower bound and white,
     * and 0 for the rest, into a one-channel mask of the input depth; CV_RGB takes its arguments
     * as red, green, blue.
     */
    public static IplImage esqueletizarImagem(IplImage img, int limiarR, int limiarG, int limiarB) {
        //Aplicar Limiarização
        IplImage binaria = cvCreateImage(img.cvSize(),
                img.depth(), 1);
        //Limiarização na imagem
        cvInRangeS(img,
                CV_RGB(limiarR, limiarG, limiarB),
                CV_RGB(255, 255, 255),
                binaria);

        // Thinning works on and returns its own clone, so the mask can be released right after.
        IplImage esq = esqueletizarImagemBinaria(binaria);
        cvReleaseImage(binaria);
        return esq;
    }

    public static IplImage esqueletizarImagem(IplImage img) {
        //Pré-processamento - imagem em tons de cinza
        IplImage cinza = Imagem.converterImagemParaCinza(img);

        //Aplicar Limiarização (tons acima de 127 sao o objeto) e Afinamento
        IplImage esq = esqueletizarImagemBinaria(cinza, 127);
        cvReleaseImage(cinza);

        return esq;
    }

    public static IplImage esqueletizarImagemBinaria(IplImage img, int limiar) {
        IplImage bin = Imagem.aplicarThresholdBinario(img, limiar);
        IplImage esq = esqueletizarImagemBinaria(bin);
        cvReleaseImage(bin);
        return esq;
    }

    /**
     * Each round runs two sub-passes that blank a white (255) pixel when it has 2 to 6 white
     * neighbours, exactly one black-to-white step around its ring of 8 neighbours, and passes that
     * sub-pass's direction test. Row 0, column 0 and the last row and column are never examined,
     * so they keep their input values.
     */
    public static IplImage esqueletizarImagemBinaria(IplImage img) {
        //vizinhanca 3x3
        int viz[][] = new int[][]{{-1, 0}, {-1, -1}, {0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}};

        //Valores Possíveis
        int branco = 255;
        int preto = 0;

        // Starting at 1 forces at least one round.
        int removidos = 1;

        //Faixa de imagem binária
        int linhas = img.asCvMat().rows();
        int colunas = img.asCvMat().cols();

        double[][] matRIT = new double[linhas][colunas];

        //Faixa Imagem de Entrada
        CvMat original = img.asCvMat();
        // The result is a clone, so its size and depth match the input; every pixel is overwritten
        // at the end.
        IplImage esqueleto = img.clone();

        double[][] matO = new double[linhas][colunas];

        //Preenchendo matriz com valores da imagem
        for (int i = 0; i < linhas; i++) {
            for (int j = 0; j < colunas; j++) {
                matO[i][j] = original.get(i, j);
            }
        }

        // Stops after a round in which neither sub-pass removed a pixel.
        while (removidos > 0) {
            removidos = 0;
            //Primeira iteração Zhang
            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    //Pixel Não pode ser nulo
                    if (matO[i][j] == branco) {
                        //1ª condição // P2, P3, P4, P5, P6, P7, P8 ou P9
                        int np1 = 0;
                        // np1 counts white neighbours; an end point with a single white neighbour
                        // has np1 = 1 and is kept by the np1 >= 2 test.
                        for (int k = 0; k < 8; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == branco) {
                                np1++;
                            }
                        }
                        //2ª condição // P(n) = 0 e P(n+1) = 1
                        int sp1 = 0;
                        for (int k = 0; k < 7; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == preto && matO[i + viz[k + 1][0]][j + viz[k + 1][1]] == branco) {
                                sp1++;
                            }
                        }
                        // Closes the ring with the step from the last neighbour back to the first.
                        // For a pixel in a vertical line whose only white neighbours are directly
                        // above and below, the steps into below and into above give sp1 = 2, so it
                        // stays.
                        if (matO[i + viz[7][0]][j + viz[7][1]] == preto && matO[i + viz[0][0]][j + viz[0][1]] == branco) {
                            sp1++;
                        }
                        //3ª condição // P6 = 0 ou P4 = 0 ou (P8 = 0 e P2 = 0)
                        boolean condicao1 = matO[i + 1][j] == preto || matO[i][j + 1] == preto || matO[i][j - 1] == preto && matO[i - 1][j] == preto;
                        // Tests read only matO and results go to matRIT, so a pixel removed in
                        // this sub-pass does not change its neighbours' tests until the copy
                        // below.
                        if (np1 >= 2 && np1 <= 6 && sp1 == 1 && condicao1) {
                            matRIT[i][j] = preto;
                            removidos++;
                        } else {
                            matRIT[i][j] = branco;
                        }
                    } else {
                        // Any value other than exactly 255 counts as background, so an interior
                        // grey pixel becomes 0 after the first sub-pass.
                        matRIT[i][j] = preto;
                    }
                }
            }
            //Prepara para a segunda iteração
            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    // Only interior cells are copied; border cells of matO keep the values read
                    // from the input.
                    matO[i][j] = matRIT[i][j];
                }
            }

            //Segunda iteração Zhang
            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    if (matO[i][j] == branco) {
                        //1ª condição // P2, P3, P4, P5, P6, P7, P8 ou P9
                        int np1 = 0;
                        for (int k = 0; k < 8; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == branco) {
                                np1++;
                            }
                        }

                        //2ª condição // P(n) = 0 e P(n+1) = 1
                        int sp1 = 0;
                        for (int k = 0; k < 7; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == preto && matO[i + viz[k + 1][0]][j + viz[k + 1][1]] == branco) {
                                sp1++;
                            }
                        }
                        if (matO[i + viz[7][0]][j + viz[7][1]] == preto && matO[i + viz[0][0]][j + viz[0][1]] == branco) {
                            sp1++;
                        }

                        //3ª condição // P8 = 0 ou P2 = 0 ou (P6 = 0 e P4 = 0)
                        boolean condicao2 = matO[i][j - 1] == preto || matO[i - 1][j] == preto || matO[i + 1][j] == preto && matO[i][j + 1] == preto;

                        if (np1 >= 2 && np1 <= 6 && sp1 == 1 && (condicao2)) {
                            matRIT[i][j] = preto;
                            removidos++;
                        } else {
                            matRIT[i][j] = branco;
                        }
                    } else {
                        matRIT[i][j] = preto;
                    }
                }
            }

            //Prepara para a próxima iteração
            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    matO[i][j] = matRIT[i][j];
                }
            }
        }
        CvMat e = esqueleto.asCvMat();
        for (int i = 0; i < linhas; i++) {
            for (int j = 0; j < colunas; j++) {
                e.put(i, j, matO[i][j]);
            }
        }
        return esqueleto;
    }

}
