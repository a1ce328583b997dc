package drariro.modelo.BO;

import com.googlecode.javacpp.Loader;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import drariro.modelo.VO.Linha;
import drariro.modelo.VO.Resultado;

import static com.googlecode.javacv.cpp.opencv_core.*;
import static com.googlecode.javacv.cpp.opencv_highgui.*;
import static com.googlecode.javacv.cpp.opencv_imgproc.*;

/**
 * Processador é uma classe que contém operações para a manipulação de imagens.
 * Projeto Drariro de Imagens.
 *
 * Requisitos: Openvc e Javacv.
 *
 */
public class Processador implements InterfaceProcessador {

    //Resultado dos processamentos realizados armazenados para posterior análise
    private ArrayList<Resultado> resultados = new ArrayList<Resultado>();

    /**
     * Carrega uma referencia para a imagem localizada em um diretório.
     *
     * @param dir
     * @return uma referencia para a imagem localizada em um diretório.
     */
    @Override
    public IplImage carregarImagemDir(String dir) {
        File f = new File(dir);
        IplImage imagem = null;
        try {
            // Returns null when reading throws IOException or no reader accepts the file.
            BufferedImage buffer = ImageIO.read(f);
            imagem = buffer == null ? null : IplImage.createFrom(buffer);
        } catch (IOException ex) {
            Logger.getLogger(Processador.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("Erro ao Carregar Imagem!");
        }
        return imagem;

    }

    /**
     * Carrega um ImageIcon a partir de um caminho relativo.
     *
     * @param dir
     * @return um ImageIcon a partir de um caminho relativo.
     */
    @Override
    public ImageIcon carregarImagem(String dir) {
        File f = new File(dir);
        ImageIcon imagem = null;
        try {
            BufferedImage buffer = ImageIO.read(f);
            imagem = buffer == null ? null : toImageIcon(IplImage.createFrom(buffer));

        } catch (IOException ex) {
            Logger.getLogger(Processador.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("Erro ao Carregar Imagem!");
        }

        return imagem;
    }

    /**
     * Carrega uma referencia de um IplImage a partir de um caminho relativo.
     *
     * @param src
     * @return um IplImage a partir de um caminho relativo.
     */
    @Override
    public IplImage carregarImagemSRC(String src) {
        try {
            // The path is resolved on the classpath relative to this class's package unless it
            // starts with "/". The resource must be a plain file, not a jar entry. Any failure
            // returns null.
            return cvLoadImage(new File(Processador.class.getResource(src).toURI()).getAbsolutePath());
        } catch (Exception ex) {
            System.out.println("Erro ao carregar imagem!");
            return null;
        }
    }

    /**
     * Carrega uma referencia de um IplImage a partir de um caminho.
     *
     * @param dir
     * @return um IplImage a partir de um caminho.
     */
    @Override
    public IplImage carregarImagemDoDiretorio(String dir) {
        try {
            File f = new File(dir);
            // Any exception, including a file that no reader accepts, is printed and gives null.
            BufferedImage img = ImageIO.read(f);
            IplImage m = IplImage.createFrom(img);
            return m;
        } catch (Exception ex) {
            System.out.println(ex);
            return null;
        }

    }

    /**
     * Salva uma imagem em um diretório.
     *
     * @param img
     * @param dir
     */
    public static void salvarImagem(IplImage img, String dir) {
        // cvSaveImage picks the file format from the extension in dir.
        try {
            cvSaveImage(dir, img);
        } catch (Exception ex) {
            Logger.getLogger(Processador.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("Não foi possível salvar imagem");
        }
    }

    /**
     * Converte um iplImage para ImageIcon.
     *
     * @param img
     * @return um iplImage para ImageIcon.
     */
    @Override
    public ImageIcon toImageIcon(IplImage img) {
        BufferedImage buffer = img.getBufferedImage();
        ImageIcon imagem = new ImageIcon(buffer);
        return imagem;
    }

    /**
     * Converte um ImageIcon para IplImage.
     *
     * @param img
     * @return um ImageIcon para IplImage.
     */
    @Override
    public IplImage toIplImage(ImageIcon img) {
        // TYPE_INT_RGB has no alpha, so transparent areas of the icon come out black, the initial
        // value of a new buffer.
        BufferedImage buffer = new BufferedImage(img.getIconWidth(), img.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = buffer.createGraphics();
        img.paintIcon(null, g, 0, 0);
        g.dispose();
        IplImage resultado = IplImage.createFrom(buffer);
        return resultado;
    }

    /**
     * Retorna as dimensões da imagem.
     *
     * @param img
     * @return as dimensões da imagem.
     */
    @Override
    public double[] getDimensoes(ImageIcon img) {
        BufferedImage buffer = new BufferedImage(img.getIconWidth(), img.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = buffer.createGraphics();
        img.paintIcon(null, g, 0, 0);
        g.dispose();
        IplImage resultado = IplImage.createFrom(buffer);
        double[] dimensoes = new double[2];
        // Index 0 holds the height and index 1 the width.
        dimensoes[0] = resultado.height(); // altura
        dimensoes[1] = resultado.width(); // largura
        return dimensoes;
    }

    /**
     * Redimensiona a imagem.
     *
     * @param img
     * @param fator
     * @return a imagem redimensionada.
     */
    @Override
    public IplImage redimensionarImagem(IplImage img, double fator) {
        // Sizes are truncated, not rounded. 101 px at factor 0.5 gives 50 px.
        IplImage redimensionada = cvCreateImage(cvSize((int) (img.width() * fator), (int) (img.height() * fator)), img.depth(), img.nChannels());
        cvResize(img, redimensionada);
        return redimensionada;
    }

    /**
     * Converte uma imagem em escala de cinza.
     *
     * @param img
     * @return a imagem convertida em escala de cinza.
     */
    @Override
    public IplImage converterImagemParaCinza(IplImage img) {
        IplImage cinza = cvCreateImage(img.cvSize(), IPL_DEPTH_8U, 1);
        // CV_RGB2GRAY weights the channels assuming R, G, B order. The destination is 8-bit, so
        // multi-channel input must be 8-bit too.
        if (img.nChannels() > 1) {
            cvCvtColor(img, cinza, CV_RGB2GRAY);
        } else {
            // The single-channel input is returned as a copy, so callers may modify the result
            // without touching the input. The image allocated above is released first.
            cvReleaseImage(cinza);
            cinza = img.clone(); //A imagem está em escala de cinza
        }
        return cinza;
    }

    /**
     * Converte uma imagem em escala de cinza.
     *
     * @param img
     * @return a imagem convertida em escala de cinza.
     */
    public static IplImage converterImagemCinza(IplImage img) {
        IplImage cinza = cvCreateImage(img.cvSize(), IPL_DEPTH_8U, 1);
        if (img.nChannels() > 1) {
            cvCvtColor(img, cinza, CV_RGB2GRAY);
        } else {
            cvReleaseImage(cinza);
            cinza = img.clone(); //A imagem está em escala de cinza
        }
        return cinza;
    }

    /**
     * Converte uma imagem para RGB.
     *
     * @param img
     * @return a imagem convertida para RGB.
     */
    @Override
    public IplImage converterImagemParaRGB(IplImage img) {
        IplImage rgb = null;
        System.out.println(img.nChannels());
        int canais = img.nChannels();
        // One- and two-channel images both take the grey path.
        if (canais < 3) { //é uma imagem em escala de cinza
            rgb = cvCreateImage(img.cvSize(), IPL_DEPTH_8U, 3);
            cvCvtColor(img, rgb, CV_GRAY2RGB);
        } else {
            // Three channels are copied as they are, with no reordering.
            if (canais == 3) {
                rgb = img.clone();
            } else {
                //converter imagem RBGA em RGB
                CvSize s = img.cvSize();

                rgb = cvCreateImage(s, img.depth(), 3);
                IplImage r = cvCreateImage(s, img.depth(), 1);
                IplImage g = cvCreateImage(s, img.depth(), 1);
                IplImage b = cvCreateImage(s, img.depth(), 1);
                // Of four channels only the first three are kept, in their stored order, and the
                // fourth is dropped.
                cvSplit(img, r, g, b, null);
                cvMerge(r, g, b, null, rgb);
            }
        }
        return rgb;
    }

    /**
     * Aplica uma operação de erosão em uma imagem binária e retorna uma imagem
     * com a operação aplicada.
     *
     * @param img
     * @param tamanho
     * @return a imagem com a operação de erosão aplicada.
     */
    @Override
    public IplImage aplicarErosao(IplImage img, int tamanho) {
        IplImage erodido = img.clone();
        // tamanho is the iteration count. With a null element the kernel is 3x3, so 2 iterations
        // act like a 5x5 erosion.
        cvErode(img, erodido, null, tamanho);
        return erodido;
    }

    /**
     * Aplica uma operação de dilatação em uma imagem binária e retorna uma
     * imagem com a operação aplicada.
     *
     * @param img
     * @param tamanho
     * @return a imagem com a operação de dilatação aplicada.
     */
    @Override
    public IplImage aplicarDilatacao(IplImage img, int tamanho) {
        IplImage dilatado = img.clone();
        cvDilate(img, dilatado, null, tamanho);
        return dilatado;
    }

    /**
     * Aplica a operação de abertura em uma imagem binária e retorna uma imagem
     * com a operação aplicada.
     *
     * @param img
     * @param tamanho
     * @return a imagem com a operação de abertura aplicada.
     */
    @Override
    public IplImage aplicarAbertura(IplImage img, int tamanho) {
        IplImage aberta = img.clone();
        // Erosion first, then dilation: white specks smaller than the kernel disappear while
        // larger shapes keep roughly their size. Swapping the order gives a closing instead.
        cvErode(img, aberta, null, tamanho);
        cvDilate(aberta, aberta, null, tamanho);

        return aberta;
    }

    /**
     * Aplica a operação de fechamento em uma imagem binária e retorna uma imagem
     * com a operação aplicada.
     *
     * @param img
     * @param tamanho
     * @return a imagem com a operação de fechamento aplicada.
     */
    @Override
    public IplImage aplicarFechamento(IplImage img, int tamanho) {
        IplImage fechada = img.clone();
        // Dilation first, then erosion: small black holes and gaps inside white shapes are filled.
        cvDilate(img, fechada, null, tamanho);
        cvErode(fechada, fechada, null, tamanho);

        return fechada;
    }

    /**
     * Aplica o operador de otsu em uma imagem (convertida em escala de cinza) e
     * retorna uma imagem com a operação aplicada.
     *
     * @param img
     * @param limiarMin
     * @return a imagem com a operação do operador de otsu aplicada.
     */
    @Override
    public IplImage aplicarOtsu(IplImage img, int limiarMin) {
        IplImage otsu = img.clone();
        // With the Otsu flag, the threshold is computed from the histogram and limiarMin has no
        // effect. Pixels above the computed threshold become 255. Input must be 8-bit
        // single-channel.
        cvThreshold(img, otsu, limiarMin, 255, CV_THRESH_OTSU);
        return otsu;
    }

    /**
     * Aplica o operador de otsu em uma imagem (convertida em escala de cinza) e
     * retorna uma imagem com a operação aplicada.
     *
     * @param img
     * @param limiarMin
     * @param limiarMax
     * @return a imagem aplicada com a operação do operador de otsu com limiar
     * mínimo e máximo configurável.
     */
    @Override
    public IplImage aplicarOtsu(IplImage img, int limiarMin, int limiarMax) {
        IplImage otsu = img.clone();
        // limiarMax is the value written for pixels above the computed threshold, not an upper
        // bound.
        cvThreshold(img, otsu, limiarMin, limiarMax, CV_THRESH_OTSU);
        return otsu;
    }

    /**
     * Binariza uma imagem com base em limiares de cores e retorna uma imagem
     * binarizada (em escala de cinza, fundo preto e objeto branco).
     *
     * @param img
     * @param limiarR
     * @param limiarG
     * @param limiarB
     * @return uma imagem binarizada.
     */
    @Override
    public ImageIcon binarizarImagem(ImageIcon img, int limiarR, int limiarG, int limiarB) {
        IplImage original = toIplImage(img);
        IplImage resultado = cvCreateImage(original.cvSize(), original.depth(), 1);
        // The icon goes through toIplImage, so alpha is dropped before the range test. The same
        // reversed channel order of CV_RGB applies to the limits.
        cvInRangeS(original, CV_RGB(limiarR, limiarG, limiarB), CV_RGB(255, 255, 255), resultado);
        return toImageIcon(resultado);
    }

    /**
     * Aplica um threshold binário em uma imagem (convertida em escala de cinza)
     * retornando uma imagem binarizada.
     *
     * @param img
     * @param limiarMin
     * @return a imagem com a operação de threshold binário aplicada.
     */
    @Override
    public IplImage aplicarThresholdBinario(IplImage img, int limiarMin) {
        IplImage threshold = img.clone();
        // Pixels strictly greater than limiarMin become 255 and all others become 0.
        cvThreshold(img, threshold, limiarMin, 255, CV_THRESH_BINARY);
        return threshold;
    }

    /**
     * Aplica um threshold binário em uma imagem (convertida em escala de cinza)
     * retornando uma imagem binarizada.
     *
     * @param img
     * @param limiarMin
     * @param limiarMax
     * @return a imagem com a operação de threshold binário com limiar mínimo e
     * máximo aplicado.
     */
    @Override
    public IplImage aplicarThresholdBinario(IplImage img, int limiarMin, int limiarMax) {
        IplImage threshold = img.clone();
        // Pixels above limiarMin get the value limiarMax. There is no upper cutoff.
        cvThreshold(img, threshold, limiarMin, limiarMax, CV_THRESH_BINARY);
        return threshold;
    }

    /**
     * Aplica a operação de sobel em uma imagem (escala de cinza ou RBG) e
     * retorna uma imagem com a operação aplicada.
     *
     * @param img
     * @param dx
     * @param dy
     * @param tam
     * @return a imagem com a operação de sobel aplicada.
     */
    @Override
    public IplImage aplicarSobel(IplImage img, int dx, int dy, int tam) {
        IplImage sobel = img.clone();
        cvSobel(img, sobel, dx, dy, tam);
        return sobel;
    }

    /**
     * Aplica a operação de detecção de bordas canny em uma imagem (escala de
     * cinza) e retorna uma imagem binária com as bordas.
     *
     * @param img
     * @param limiarMin
     * @param limiarMax
     * @param tam
     * @return a imagem com a operação de detecção de bordas de canny aplicada.
     */
    @Override
    public IplImage aplicarCanny(IplImage img, double limiarMin, double limiarMax, int tam) {
        IplImage canny = img.clone();
        cvCanny(img, canny, limiarMin, limiarMax, tam);
        return canny;
    }

    /**
     * Aplica a operação de esqueletização em uma imagem RGB e limiares de cores
     * e retorna uma imagem com a operação de esqueletização aplicada, binária
     * (escala de cinza), com o objeto esqueletizado em branco e o fundo em
     * preto.
     *
     * @param img
     * @param limiarR
     * @param limiarG
     * @param limiarB
     * @return a imagem esqueletizada.
     */
    @Override
    public IplImage esqueletizarImagem(IplImage img, int limiarR, int limiarG, int limiarB) {
        IplImage binaria = cvCreateImage(img.cvSize(), img.depth(), 1);
        // The mask is 255 where the colour is in range, which matches the white-object input that
        // esqueletizarImagemBin expects.
        cvInRangeS(img, CV_RGB(limiarR, limiarG, limiarB), CV_RGB(255, 255, 255), binaria);
        IplImage esqueleto = esqueletizarImagemBin(binaria);
        cvReleaseImage(binaria);
        return esqueleto;
    }

    /**
     * Aplica a operação de esqueletização em uma imagem RGB e retorna uma
     * imagem com a operação de esqueletização aplicada, binária (escala de
     * cinza), com o objeto esqueletizado em branco e o fundo em preto.
     *
     * @param img
     * @return a imagem esqueletirada.
     */
    @Override
    public IplImage esqueletizarImagem(IplImage img) {
        // The grey image is binarized first: levels above 127 become the 255 that the thinning
        // takes as object, and the rest become 0.
        IplImage cinza = converterImagemParaCinza(img);
        IplImage binaria = aplicarThresholdBinario(cinza, 127);
        cvReleaseImage(cinza);
        IplImage esqueleto = esqueletizarImagemBin(binaria);
        cvReleaseImage(binaria);
        return esqueleto;
    }

    /**
     * Aplica a operação de esqueletização em uma imagem binária (fundo preto,
     * objeto branco) e retorna uma imagem com a operação de esqueletização
     * aplicada, binária (escala de cinza), com o objeto esqueletizado em branco
     * e o fundo em preto.
     *
     * @param img
     * @return a imagem esqueletirada.
     */
    public static IplImage esqueletizarImagemBin(IplImage img) {
        // The eight neighbour offsets go counter-clockwise from the pixel above: north,
        // north-west, west, south-west, south, south-east, east, north-east. Both counting loops
        // below rely on this ring order, so reordering it changes which pixels are removed.
        int[][] viz = new int[][]{
            {-1, 0},
            {-1, -1},
            {0, -1},
            {1, -1},
            {1, 0},
            {1, 1},
            {0, 1},
            {-1, 1}
        };
        int branco = 255;
        int preto = 0;
        // Starts at 1 so the loop runs at least once. The loop ends only after a full iteration
        // (both sub-passes) removes nothing.
        int removidos = 1;
        int linhas = img.asCvMat().rows();
        int colunas = img.asCvMat().cols();
        // Removal decisions are written here instead of into matO. This way every pixel in a
        // sub-pass is judged on the same snapshot, and a pixel removed earlier in the scan cannot
        // change how its neighbours are judged.
        double[][] matRIT = new double[linhas][colunas];
        CvMat original = img.asCvMat();
        IplImage esqueleto = img.clone();
        double[][] matO = new double[linhas][colunas];
        for (int i = 0; i < linhas; i++) {
            for (int j = 0; j < colunas; j++) {
                matO[i][j] = original.get(i, j);
            }
        }

        while (removidos > 0) {
            removidos = 0;
            // Border rows and columns are never examined or copied back, so they keep their input
            // values in the result.
            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    // Only pixels exactly equal to 255 are candidates. Any other value, including
                    // grey levels, is written as 0 at the end of the first sub-pass.
                    if (matO[i][j] == branco) {
                        // Count of white neighbours. Requiring 2 to 6 keeps line endpoints (1
                        // neighbour) and interior pixels (7 or 8 neighbours).
                        int np1 = 0;
                        for (int k = 0; k < 8; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == branco) {
                                np1++;
                            }
                        }
                        // Count of black-to-white steps walking once around the ring. A value of 1
                        // means the white neighbours form one connected run, so removing the
                        // centre does not split the object.
                        int sp1 = 0;
                        for (int k = 0; k < 7; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == preto && matO[i + viz[k + 1][0]][j + viz[k + 1][1]] == branco) {
                                sp1++;
                            }
                        }
                        // Closes the ring by comparing the last neighbour (north-east) with the
                        // first (north).
                        if (matO[i + viz[7][0]][j + viz[7][1]] == preto && matO[i + viz[0][0]][j + viz[0][1]] == branco) {
                            sp1++;
                        }

                        // First sub-pass: removes pixels whose south or east neighbour is black,
                        // or whose west and north are both black. This peels the south-east side
                        // and the north-west corner.
                        boolean condicao1 = (matO[i + 1][j] == preto) || (matO[i][j + 1] == preto) || (matO[i][j - 1] == preto && matO[i - 1][j] == preto);
                        if ((np1 >= 2) && (np1 <= 6) && sp1 == 1 && condicao1) {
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
            // Apply this sub-pass's decisions before the second sub-pass reads matO.
            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    matO[i][j] = matRIT[i][j];
                }
            }

            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    if (matO[i][j] == branco) {
                        int np1 = 0;
                        for (int k = 0; k < 8; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == branco) {
                                np1++;
                            }
                        }
                        int sp1 = 0;
                        for (int k = 0; k < 7; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == preto && matO[i + viz[k + 1][0]][j + viz[k + 1][1]] == branco) {
                                sp1++;
                            }
                        }
                        if (matO[i + viz[7][0]][j + viz[7][1]] == preto && matO[i + viz[0][0]][j + viz[0][1]] == branco) {
                            sp1++;
                        }
                        // Second sub-pass uses the mirrored rule: west or north black, or south
                        // and east both black. Alternating the two rules thins the object evenly
                        // from both sides.
                        boolean condicao2 = (matO[i][j - 1] == preto) || (matO[i - 1][j] == preto) || (matO[i + 1][j] == preto && matO[i][j + 1] == preto);
                        if ((np1 >= 2) && (np1 <= 6) && sp1 == 1 && condicao2) {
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

            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    matO[i][j] = matRIT[i][j];
                }
            }
        }
        // esqueleto is a clone of the input, so the caller's image is left unchanged. Every pixel,
        // border included, is overwritten from matO.
        CvMat e = esqueleto.asCvMat();
        for (int i = 0; i < linhas; i++) {
            for (int j = 0; j < colunas; j++) {
                e.put(i, j, matO[i][j]);
            }
        }
        return esqueleto;
    }

    /**
     * Aplica a operação de esqueletização em uma imagem binária (fundo preto,
     * objeto branco) e retorna uma imagem com a operação de esqueletização
     * aplicada, binária (escala de cinza), com o objeto esqueletizado em branco
     * e o fundo em preto.
     *
     * @param img
     * @return a imagem esqueletizada
     */
    @Override
    public IplImage esqueletizarImagemBinariaOtimizada(IplImage img) {
        // Same neighbour order, removal rules and two sub-passes as esqueletizarImagemBin. A
        // change to the thinning rules must be made in both methods.
        int[][] viz = new int[][]{
            {-1, 0},
            {-1, -1},
            {0, -1},
            {1, -1},
            {1, 0},
            {1, 1},
            {0, 1},
            {-1, 1}
        };
        int branco = 255;
        int preto = 0;
        int removidos = 1;
        int linhas = img.asCvMat().rows();
        int colunas = img.asCvMat().cols();
        double[][] matRIT = new double[linhas][colunas];
        CvMat original = img.asCvMat();
        IplImage esqueleto = img.clone();
        double[][] matO = new double[linhas][colunas];
        for (int i = 0; i < linhas; i++) {
            for (int j = 0; j < colunas; j++) {
                matO[i][j] = original.get(i, j);
            }
        }

        // Repeats until a full iteration removes no pixel.
        while (removidos > 0) {
            removidos = 0;
            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    if (matO[i][j] == branco) {
                        int np1 = 0;
                        for (int k = 0; k < 8; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == branco) {
                                np1++;
                            }
                        }
                        int sp1 = 0;
                        for (int k = 0; k < 7; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == preto && matO[i + viz[k + 1][0]][j + viz[k + 1][1]] == branco) {
                                sp1++;
                            }
                        }
                        if (matO[i + viz[7][0]][j + viz[7][1]] == preto && matO[i + viz[0][0]][j + viz[0][1]] == branco) {
                            sp1++;
                        }

                        boolean condicao1 = (matO[i + 1][j] == preto) || (matO[i][j + 1] == preto) || (matO[i][j - 1] == preto && matO[i - 1][j] == preto);
                        if ((np1 >= 2) && (np1 <= 6) && sp1 == 1 && condicao1) {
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
            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    matO[i][j] = matRIT[i][j];
                }
            }

            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    if (matO[i][j] == branco) {
                        int np1 = 0;
                        for (int k = 0; k < 8; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == branco) {
                                np1++;
                            }
                        }
                        int sp1 = 0;
                        for (int k = 0; k < 7; k++) {
                            if (matO[i + viz[k][0]][j + viz[k][1]] == preto && matO[i + viz[k + 1][0]][j + viz[k + 1][1]] == branco) {
                                sp1++;
                            }
                        }
                        if (matO[i + viz[7][0]][j + viz[7][1]] == preto && matO[i + viz[0][0]][j + viz[0][1]] == branco) {
                            sp1++;
                        }
                        boolean condicao2 = (matO[i][j - 1] == preto) || (matO[i - 1][j] == preto) || (matO[i + 1][j] == preto && matO[i][j + 1] == preto);
                        if ((np1 >= 2) && (np1 <= 6) && sp1 == 1 && condicao2) {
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

    /**
     * Aplica a operação de esqueletização em uma imagem binária (fundo preto,
     * objeto branco) e um threshold pré-fixado e retorna uma imagem com a
     * operação de esqueletização aplicada, binária (escala de cinza), com o
     * objeto esqueletizado em branco e o fundo em preto.
     *
     * @param img
     * @param limiar
     * @return a imagem esqueletizada.
     */
    @Override
    public IplImage esqueletizarImagemBinaria(IplImage img, int limiar) {
        // Pixels above limiar become 255 and are thinned. The rest become 0.
        IplImage bin = aplicarThresholdBinario(img, limiar);
        return esqueletizarImagemBin(bin);
    }

    /**
     * Separa uma imagem RGB em seus 3 canais, (RBG) e retorna uma imagem com 3
     * imagens de seus respectivos canais.
     *
     * @param img
     * @return a imagem separada em seus 3 canais.
     */
    @Override
    public IplImage[] separarCanais(IplImage img) {
        IplImage[] canais = new IplImage[3];
        canais[0] = cvCreateImage(img.cvSize(), img.depth(), 1);
        canais[1] = cvCreateImage(img.cvSize(), img.depth(), 1);
        canais[2] = cvCreateImage(img.cvSize(), img.depth(), 1);
        // Channels come out in the image's stored order. Images loaded through cvLoadImage hold B,
        // G, R.
        cvSplit(img, canais[0], canais[1], canais[2], null);
        return canais;
    }

    /**
     * Funde uma imagem em seus três canais RBG e retorna uma imagem fundida.
     *
     * @param canais
     * @return a imagem fundida em seus canais.
     */
    @Override
    public IplImage juntarCanais(IplImage[] canais) {
        // The channel count comes from the array length, but only the first three entries are
        // merged.
        IplImage juncao = cvCreateImage(canais[0].cvSize(), canais[0].depth(), canais.length);
        cvMerge(canais[0], canais[1], canais[2], null, juncao);
        return juncao;
    }

    @Override
    public IplImage ajustarContraste(IplImage img, double contraste) {
        IplImage contrasteImg = img.clone();
        // Multiplies every pixel. 8-bit results saturate, so 200 at 1.5 gives 255.
        cvScale(img, contrasteImg, contraste, 0);
        return contrasteImg;

    }

    @Override
    public IplImage ajustarBrilho(IplImage img, double brilho) {
        IplImage brilhoImg = img.clone();
        // Adds brilho to the first three channels only. The fourth gets 0. 8-bit results saturate,
        // so 250 plus 10 gives 255.
        cvAddS(img, cvScalar(brilho, brilho, brilho, 0), brilhoImg, null);
        return brilhoImg;

    }

    @Override
    public IplImage ajustarContrasteBrilho(IplImage img, double contraste, double brilho) {
        // Contrast is applied before brightness, so each pixel becomes p × contraste + brilho. For
        // example, 100 with 1.2 and 10 gives 130.
        IplImage resultado = ajustarContraste(img, contraste);
        resultado = ajustarBrilho(resultado, brilho);
        return resultado;
    }

    /**
     * Método para calcular a largura do objeto. (Falta implementação).
     */
    @Override
    public double calcularLargura(CvSeq contorno) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Calcula a area de um objeto definido por um contorno encontrado em uma
     * imagem. Se o método do openvc retornar como zero, contar a qtd. de pixels
     * sobrepostos pelo contorno.
     *
     * @param contorno
     * @param binarizada
     * @return a área do objeto contornado.
     */
    @Override
    public double calcularArea(CvSeq contorno, IplImage binarizada) {
        // Degenerate contours, such as a single point or a straight line, enclose zero area. For
        // these the black pixels reachable from the rectangle's centre are counted instead.
        double area = calcularArea(contorno);
        if (area == 0) {
            area = contarPixelsConectados(contorno, binarizada);
        }
        return area;
    }

    /**
     * Calcula a area de um objeto definido por um contorno encontrado em uma
     * imagem.
     *
     * @param contorno
     * @return a área do objeto contornado.
     */
    @Override
    public double calcularArea(CvSeq contorno) {
        // With the oriented flag 0 the area is returned as an absolute value, whatever the
        // contour's direction.
        double area = cvContourArea(contorno, CV_WHOLE_SEQ, 0);
        return area;
    }

    /**
     * Conta o número de pixel sobrepostos por um contorno.
     *
     * @param contorno
     * @param binarizada
     * @return um inteiro com o número de pixeis contados.
     */
    private int contarPixelsConectados(CvSeq contorno, IplImage binarizada) {
        int pixels = 0;
        // Counts pixels equal to 0, so the object is taken to be black in binarizada.
        int cor_objeto = 0;
        CvRect retangulo = cvBoundingRect(contorno, 0);
        // Start point is the centre of the bounding rectangle in local coordinates. For example, a
        // 5 x 3 rectangle starts at column 2, row 1.
        int x = retangulo.width() / 2;
        int y = retangulo.height() / 2;
        // Coordinates in matriz are relative to the rectangle's top-left corner, not to the image.
        int[][] matriz = getMatriz(binarizada, retangulo);
        //área - pixels conectados, a partir do centro
        int max_linhas = matriz.length;
        int max_cols = matriz[max_linhas - 1].length;
        int j = x - 1;
        int i = y - 1;

        // Grows while it is being walked, like a breadth-first queue. The start point is added
        // even when it is not black, so the search still spreads from the centre.
        ArrayList<int[]> lista = new ArrayList<int[]>();
        int inicial[] = {y, x};
        lista.add(inicial);
        // The start point is counted here only. If it is black it is already in lista, so the
        // scans below find it and do not count it again.
        if (matriz[y][x] == cor_objeto) {
            pixels++;
        }

        // Each entry scans a band of neighbours along four sides in turn. Every black pixel not
        // yet listed is appended and counted. The loop ends when an entry adds nothing new and the
        // end of the list is reached.
        for (int cont = 0; cont < lista.size(); cont++) {

            int[] indices = lista.get(cont);
            i = indices[0] - 1;
            j = indices[1] - 1;
            int coluna_final = j + 3;
            int linha_final = i + 3;
            // Clamps the scan to the rectangle so the walk does not leave matriz at the top or
            // left edge.
            if (i < 0) {
                i = 0;
            }
            if (j < 0) {
                j = 0;
            }
            if (linha_final > max_linhas) {
                linha_final = max_linhas;
            }
            if (coluna_final > max_cols) {
                coluna_final = max_cols;
            }
//frente
            while (j < max_cols && j < coluna_final) {

                if (matriz[i][j] == cor_objeto) {
                    int[] coordenadas = {i, j};
                    if (!possuiCoordenadas(lista, coordenadas)) {
                        lista.add(coordenadas);
                        pixels++;
                    }
                }
                j++;

            }
            j--;
//baixo
            while (i < max_linhas && i < linha_final) {
                if (matriz[i][j] == cor_objeto) {
                    int[] coordenadas = {i, j};
                    if (!possuiCoordenadas(lista, coordenadas)) {
                        lista.add(coordenadas);
                        pixels++;
                    }
                }
                i++;

            }
            i--;
            j--;
//tras
            coluna_final = indices[1] - 1;
            linha_final = indices[0] - 2;
            if (linha_final < 0) {
                linha_final = 0;
            }
            if (coluna_final < 0) {
                coluna_final = 0;
            }
            while (j > -1 && j >= coluna_final) {
                if (matriz[i][j] == cor_objeto) {
                    int[] coordenadas = {i, j};
                    if (!possuiCoordenadas(lista, coordenadas)) {
                        lista.add(coordenadas);
                        pixels++;
                    }
                }
                j--;

            }
            j++;
//cima
            while (i > -1 && i > linha_final) {
                if (matriz[i][j] == cor_objeto) {
                    int[] coordenadas = {i, j};
                    if (!possuiCoordenadas(lista, coordenadas)) {
                        lista.add(coordenadas);
                        pixels++;
                    }
                }
                i--;

            }

        }
        return pixels;

    }

    /**
     * Linear search. Each lookup costs the current list length, so a region of n pixels takes on
     * the order of n² comparisons.
     */
    private boolean possuiCoordenadas(ArrayList<int[]> lista, int[] coordenadas) {
        int n = lista.size();
        for (int i = 0; i < n; i++) {
            int[] c = lista.get(i);
            if (c[0] == coordenadas[0] && c[1] == coordenadas[1]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Método para calcular o volume do objeto. (Falta implementação).
     */
    @Override
    public double calcularVolume(CvSeq contorno) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Método para calcular o centróide de um objeto. (Implementação
     * simplificada).
     *
     * @param area
     * @return as coordenadas do centroíde ou centro de massa do objeto.
     */
    @Override
    public double[] calcularCentroide(CvRect area) {
        double[] centroide = new double[2];
        // width / 2 is integer division done before widening. With x 10 and width 5 the result is
        // 12.0, not 12.5.
        double x = area.x() + (area.width() / 2);
        double y = area.y() + (area.height() / 2);
        // Order is [x, y], which is the reverse of the [height, width] order used by getDimensoes.
        centroide[0] = x;
        centroide[1] = y;
        return centroide;
    }

    /**
     * Método para calcular o perímetro de um objeto.
     *
     * @param contorno
     * @return o parímetro do contorno.
     */
    @Override
    public double calcularPerimetro(CvSeq contorno) {
        return cvContourPerimeter(contorno);
    }

    /**
     * Exibe resultados.
     */
    @Override
    public void mostrarResultados() {
        int n = resultados.size();

        for (int i = 0; i < n; i++) {
            Resultado r = resultados.get(i);
            // Windows are keyed by description. Results that share a description share one window,
            // and the last image shown wins.
            cvNamedWindow(r.getDescricao());
            cvShowImage(r.getDescricao(), r.getImagem());
        }
        // Blocks until a key is pressed, then closes every HighGUI window, including ones not
        // opened here.
        cvWaitKey();
        cvDestroyAllWindows();
    }

    /**
     * Apaga resultados.
     */
    @Override
    public void apagarResultados() {
        int n = resultados.size();

        for (int i = 0; i < n; i++) {
            Resultado r = resultados.get(i);
            // Frees the native image memory. Any other reference to these images must not be used
            // afterwards.
            cvReleaseImage(r.getImagem());
        }
        resultados.clear();
    }

    /**
     * Retorna os pixels de uma imagem em uma matriz.
     *
     * @param img
     * @return os pixels de uma imagem em uma matriz.
     */
    @Override
    public int[][] getMatriz(IplImage img) {
        return getMatriz(img.asCvMat());
    }

    /**
     * Retorna os pixels de uma imagem em uma matriz.
     *
     * @param cvmat
     * @return os pixels de uma imagem em uma matriz.
     */
    @Override
    public int[][] getMatriz(CvMat cvmat) {
        int n = cvmat.rows();
        int m = cvmat.cols();
        int[][] matriz = new int[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Values are truncated to int.
                matriz[i][j] = (int) cvmat.get(i, j);
            }
        }
        return matriz;
    }

    /**
     * Retorna um retângulo da imagem em uma matriz.
     *
     * @param img
     * @param retangulo
     * @return um retângulo da imagem em uma matriz.
     */
    @Override
    public int[][] getMatriz(IplImage img, CvRect retangulo) {
        return getMatriz(img.asCvMat(), retangulo);
    }

    /**
     * Retorna a porção de um retângulo da imagem em uma matriz.
     *
     * @param cvmat
     * @param retangulo
     * @return a porção de um retângulo da imagem em uma matriz.
     */
    @Override
    public int[][] getMatriz(CvMat cvmat, CvRect retangulo) {
        int n = retangulo.height();
        int m = retangulo.width();
        int fim_i = n + retangulo.y();
        int fim_j = m + retangulo.x();
        int[][] matriz = new int[n][m];
        int linhaMatriz = 0, colunaMatriz = 0;
        // The rectangle must lie inside the image. Element [0][0] of the result is the pixel at
        // (y, x) of the rectangle.
        for (int i = retangulo.y(); i < fim_i; i++) {
            colunaMatriz = 0;
            for (int j = retangulo.x(); j < fim_j; j++) {
                matriz[linhaMatriz][colunaMatriz] = (int) cvmat.get(i, j);
                colunaMatriz++;
            }
            linhaMatriz++;
        }
        return matriz;
    }

    /**
     * Exibe uma matriz no terminal.
     *
     * @param matriz
     */
    @Override
    public void mostrarMatriz(int[][] matriz) {
        int n = matriz.length;
        // Column count is taken from the last row. An empty matrix makes matriz[n - 1] throw.
        int m = matriz[n - 1].length;
        System.out.println("Matriz");
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                System.out.print("\t" + matriz[i][j]);
            }
            System.out.println();
        }
        System.out.println();
    }

    /**
     * Retorna o array list dos resultados.
     *
     * @return array list dos resultados.
     */
    public ArrayList<Resultado> getResultados() {
        // Returns the internal list itself, so changes made by the caller are seen by
        // mostrarResultados and apagarResultados.
        return resultados;
    }

    /**
     * Adiciona um resultado de operação aplicada em uma imagem no array list de
     * resultados.
     *
     * @param r
     */
    public void adicionarResultado(Resultado r) {
        resultados.add(r);
    }

    /**
     * Calcula o fator de conversão de pixels para centímetros.
     *
     * @param imagem
     * @param altura
     * @param largura
     * @return o fator de conversão da imagem.
     */
    public static double calcularFatorConversaoPXParaCM(IplImage imagem, double altura, double largura) {
        double fator = 0;
        // Centimetres per pixel along each axis. The larger value is returned. For example, 20 cm
        // over 640 px gives 0.03125, and 15 cm over 400 px gives 0.0375, so 0.0375 is used. A zero
        // width or height gives Infinity or NaN, not an exception, because the division is done in
        // double.
        double fC = largura / imagem.width();
        double fH = altura / imagem.height();

        fator = Math.max(fH, fC);
        return fator;
    }

    /**
     * Pinta os objetos de uma imagem binarizada e contorna o objeto, colore o
     * contorno, e emite os dados referentes aos objetos encontrados no terminal
     * de saída.
     *
     * @param imagem
     * @param limiarR
     * @param limiarG
     * @param limiarB
     * @param invertido
     * @param minArea
     * @return a imagem com objetos destacados.
     */
    @Override
    public IplImage pintarObjetos(IplImage imagem, int limiarR, int limiarG, int limiarB, boolean invertido, int minArea) {
        // contando objetos e dimensões
        IplImage pintado = imagem.clone();
        CvSize cvSize = cvSize(imagem.width(), imagem.height());
        IplImage copia = cvCreateImage(cvSize, IPL_DEPTH_8U, 1);
        // CV_RGB stores its arguments in reverse order, so limiarR is compared with the third
        // channel and limiarB with the first. The mask is 255 where every channel lies between the
        // lower bound and 255.
        cvInRangeS(imagem, CV_RGB(limiarR, limiarG, limiarB),
                CV_RGB(255, 255, 255), copia);

        // cvFindContours traces non-zero pixels, so after inversion the objects are the pixels
        // outside the colour range.
        cvNot(copia, copia);
        CvMemStorage memoria = CvMemStorage.create();
        CvSeq contornos = new CvContour(null);
        // CV_RETR_CCOMP builds two levels: outer boundaries, with holes as their children.
        // CV_CHAIN_APPROX_NONE keeps every boundary point, so the perimeter follows each pixel
        // step.
        cvFindContours(copia, memoria, contornos, Loader.sizeof(CvContour.class), CV_RETR_CCOMP, CV_CHAIN_APPROX_NONE, cvPoint(0, 0));

        CvSeq ptr;
        int cont = 0;
        int excluidos = 0;

        CvPoint p1 = new CvPoint(0, 0);
        CvPoint p2 = new CvPoint(0, 0);

        CvScalar cor_contorno = null;
        // Following h_next visits only the outer boundaries. Holes hang off v_next, so they are
        // neither drawn as objects nor counted.
        for (ptr = contornos; ptr != null && !ptr.isNull(); ptr = ptr.h_next()) {

            CvRect quad = cvBoundingRect(ptr, 0);
            p1.x(quad.x());
            p2.x(quad.x() + quad.width());
            p1.y(quad.y());
            p2.y(quad.y() + quad.height());
            cor_contorno = getCor();

            double area = calcularArea(ptr);
            // minArea is in pixels and is compared with the raw contour area before any unit
            // conversion.
            if (area >= minArea)
            {
                System.out.println("Perímetro:" + calcularPerimetro(ptr));
                System.out.println("Área:" + area);
                System.out.println("Volume:" + calcularVolume(ptr));
                System.out.println("Largura:" + calcularLargura(ptr));
                System.out.println();
                // A max_level of -1 draws only this contour and not the siblings that follow it. The
                // CV_FILLED thickness fills it with the random colour.
                cvDrawContours(pintado, ptr, cor_contorno, CV_RGB(0, 0, 0), -1, CV_FILLED, 8, cvPoint(0, 0));
                cvDrawRect(pintado, p1, p2, CV_RGB(255, 0, 0), 0, 0, 0);
            } else {
                excluidos++;
            }
            cont++;

        }

        // cont counts every outer contour, so the considered count is cont minus those below
        // minArea.
        System.out.println("Objetos encontrados:" + cont);
        System.out.println("Objetos excluídos:" + excluidos);
        System.out.println("Objetos considerados:" + (cont - excluidos));

        cvReleaseImage(copia);
        memoria.release();
        return pintado;
    }

    /**
     * Pinta os objetos de uma imagem binarizada e contorna o objeto, colore o
     * contorno, e emite os dados referentes aos objetos encontrados e coloca
     * esses dados em um array list de linhas.
     *
     * @param imagem
     * @param limiarR
     * @param limiarG
     * @param limiarB
     * @param invertido
     * @param minArea
     * @param linhas
     * @return a imagem com objetos destacados.
     */
    @Override
    public IplImage pintarObjetos(IplImage imagem, int limiarR, int limiarG, int limiarB, boolean invertido, double minArea, ArrayList<Linha> linhas) {
        // contando objetos e dimensões
        IplImage pintado = imagem.clone();
        CvSize cvSize = cvSize(imagem.width(), imagem.height());
        IplImage copia = cvCreateImage(cvSize, IPL_DEPTH_8U, 1);
        cvInRangeS(imagem, CV_RGB(limiarR, limiarG, limiarB),
                CV_RGB(255, 255, 255), copia);

        cvNot(copia, copia);
        CvMemStorage memoria = CvMemStorage.create();
        CvSeq contornos = new CvContour(null);
        cvFindContours(copia, memoria, contornos, Loader.sizeof(CvContour.class), CV_RETR_CCOMP, CV_CHAIN_APPROX_NONE, cvPoint(0, 0));

        CvSeq ptr;
        int cont = 0;
        int excluidos = 0;

        CvPoint p1 = new CvPoint(0, 0);
        CvPoint p2 = new CvPoint(0, 0);

        CvScalar cor_contorno = null;
        for (ptr = contornos; ptr != null && !ptr.isNull(); ptr = ptr.h_next()) {

            CvRect quad = cvBoundingRect(ptr, 0);
            p1.x(quad.x());
            p2.x(quad.x() + quad.width());
            p1.y(quad.y());
            p2.y(quad.y() + quad.height());
            cor_contorno = getCor();

            double perimetro = calcularPerimetro(ptr);
            double area = calcularArea(ptr);
            double volume = calcularVolume(ptr);
            double largura = calcularLargura(ptr);
            if (area >= minArea)
            {
                System.out.println("Perímetro:" + perimetro);
                System.out.println("Área:" + area);
                System.out.println("Volume:" + volume);
                System.out.println("Largura:" + largura);
                System.out.println();
                cvDrawContours(pintado, ptr, cor_contorno, CV_RGB(0, 0, 0), -1, CV_FILLED, 8, cvPoint(0, 0));
                cvDrawRect(pintado, p1, p2, CV_RGB(255, 0, 0), 0, 0, 0);
                linhas.add(new Linha("Perímetro", perimetro + ""));
                linhas.add(new Linha("Área", area + ""));
                linhas.add(new Linha("Volume", volume + ""));
                linhas.add(new Linha("Largura", largura + ""));
                linhas.add(new Linha());
            } else {
                excluidos++;
            }
            cont++;

        }

        System.out.println("Objetos encontrados:" + cont);
        System.out.println("Objetos excluídos:" + excluidos);
        System.out.println("Objetos considerados:" + (cont - excluidos));

        linhas.add(new Linha("Objetos Encontrados", cont + ""));
        linhas.add(new Linha("Objetos Excluídos", excluidos + ""));
        linhas.add(new Linha("Objetos Considerados", (cont - excluidos) + ""));

        cvReleaseImage(copia);
        memoria.release();
        return pintado;
    }

    /**
     * Pinta os objetos de uma imagem binarizada e contorna o objeto, colore o
     * contorno, e emite os dados referentes aos objetos encontrados e coloca
     * esses dados em um array list de linhas.
     *
     * @param imagem
     * @param limiarR
     * @param limiarG
     * @param limiarB
     * @param invertido
     * @param minArea
     * @param conversor
     * @param linhas
     * @return a imagem com objetos destacados.
     */
    @Override
    public IplImage pintarObjetos(IplImage imagem, int limiarR, int limiarG, int limiarB, boolean invertido, double minArea, double conversor, ArrayList<Linha> linhas) {
        // contando objetos e dimensões
        IplImage pintado = imagem.clone();
        CvSize cvSize = cvSize(imagem.width(), imagem.height());
        IplImage copia = cvCreateImage(cvSize, IPL_DEPTH_8U, 1);
        cvInRangeS(imagem, CV_RGB(limiarR, limiarG, limiarB),
                CV_RGB(255, 255, 255), copia);

        cvNot(copia, copia);
        CvMemStorage memoria = CvMemStorage.create();
        CvSeq contornos = new CvContour(null);
        cvFindContours(copia, memoria, contornos, Loader.sizeof(CvContour.class), CV_RETR_CCOMP, CV_CHAIN_APPROX_NONE, cvPoint(0, 0));

        CvSeq ptr;
        int cont = 0;
        int excluidos = 0;

        CvPoint p1 = new CvPoint(0, 0);
        CvPoint p2 = new CvPoint(0, 0);

        CvScalar cor_contorno = null;
        for (ptr = contornos; ptr != null && !ptr.isNull(); ptr = ptr.h_next()) {

            CvRect quad = cvBoundingRect(ptr, 0);
            p1.x(quad.x());
            p2.x(quad.x() + quad.width());
            p1.y(quad.y());
            p2.y(quad.y() + quad.height());
            cor_contorno = getCor();

            double perimetro = calcularPerimetro(ptr);
            double area = calcularArea(ptr);
            double volume = calcularVolume(ptr);
            double largura = calcularLargura(ptr);
            if (area >= minArea)
            {
                System.out.println("Perímetro:" + perimetro * conversor + " cm");
                System.out.println("Área:" + area * conversor * conversor + " cm²");
                System.out.println("Volume:" + volume * conversor * conversor * conversor + " cm³");
                System.out.println("Largura:" + largura * conversor + " cm");
                System.out.println();
                cvDrawContours(pintado, ptr, cor_contorno, CV_RGB(0, 0, 0), -1, CV_FILLED, 8, cvPoint(0, 0));
                cvDrawRect(pintado, p1, p2, CV_RGB(255, 0, 0), 0, 0, 0);
                linhas.add(new Linha("Perímetro", perimetro * conversor + " cm"));
                linhas.add(new Linha("Área", area * conversor * conversor + " cm²"));
                linhas.add(new Linha("Volume", volume * conversor * conversor * conversor + " cm³"));
                linhas.add(new Linha("Largura", largura * conversor + " cm"));
                linhas.add(new Linha());
            } else {
                excluidos++;
            }
            cont++;

        }

        System.out.println("Objetos encontrados:" + cont);
        System.out.println("Objetos excluídos:" + excluidos);
        System.out.println("Objetos considerados:" + (cont - excluidos));

        linhas.add(new Linha("Objetos Encontrados", cont + ""));
        linhas.add(new Linha("Objetos Excluídos", excluidos + ""));
        linhas.add(new Linha("Objetos Considerados", (cont - excluidos) + ""));

        cvReleaseImage(copia);
        memoria.release();
        return pintado;
    }

    /**
     * Pinta os objetos de uma imagem binarizada e contorna o objeto, colore o
     * contorno, e emite os dados referentes aos objetos encontrados e coloca
     * esses dados em um array list de linhas.
     *
     * @param imagem
     * @param limiar
     * @param invertido
     * @param minArea
     * @param conversor
     * @param linhas
     * @return a imagem com objetos destacados.
     */
    @Override
    public IplImage pintarObjetos(IplImage imagem, int limiar, boolean invertido, double minArea, double conversor, ArrayList<Linha> linhas) {
        // Scales a centimetre-per-pixel factor to millimetres per pixel. For example, 0.05 cm/px
        // becomes 0.5 mm/px, so an area of 100 px² is reported as 100 × 0.5 × 0.5 = 25 mm².
        conversor *= 10;

        // contando objetos e dimensões
        IplImage pintado = imagem.clone();
        CvSize cvSize = cvSize(imagem.width(), imagem.height());
        IplImage copia = cvCreateImage(cvSize, IPL_DEPTH_8U, 1);

        // Grey levels above limiar become 255. After the inversion below, the objects are the
        // pixels at or below limiar. With limiar 128, a pixel of 128 belongs to an object and a
        // pixel of 129 does not.
        cvThreshold(
                converterImagemParaCinza(imagem), copia, limiar, 255, CV_THRESH_BINARY);

        cvNot(copia, copia);
        CvMemStorage memoria = CvMemStorage.create();
        CvSeq contornos = new CvContour(null);
        cvFindContours(copia, memoria, contornos, Loader.sizeof(CvContour.class), CV_RETR_CCOMP, CV_CHAIN_APPROX_NONE, cvPoint(0, 0));

        CvSeq ptr;
        int cont = 0;
        int excluidos = 0;

        CvPoint p1 = new CvPoint(0, 0);
        CvPoint p2 = new CvPoint(0, 0);

        CvScalar cor_contorno = null;
        for (ptr = contornos; ptr != null && !ptr.isNull(); ptr = ptr.h_next()) {

            CvRect quad = cvBoundingRect(ptr, 0);
            p1.x(quad.x());
            p2.x(quad.x() + quad.width());
            p1.y(quad.y());
            p2.y(quad.y() + quad.height());
            cor_contorno = getCor();

            double perimetro = calcularPerimetro(ptr);
            double area = calcularArea(ptr);
            double volume = calcularVolume(ptr);
            double largura = calcularLargura(ptr);
            // The filter uses pixel area, so minArea does not change when conversor changes.
            if (area >= minArea)
            {
                System.out.println("Perímetro:" + perimetro * conversor + " mm");
                System.out.println("Área:" + area * conversor * conversor + " mm²");
                System.out.println("Volume:" + volume * conversor * conversor * conversor + " mm³");
                System.out.println("Largura:" + largura * conversor + " mm");
                System.out.println();
                cvDrawContours(pintado, ptr, cor_contorno, CV_RGB(0, 0, 0), -1, CV_FILLED, 8, cvPoint(0, 0));
                cvDrawRect(pintado, p1, p2, CV_RGB(255, 0, 0), 0, 0, 0);
                linhas.add(new Linha("Perímetro", perimetro * conversor + " mm"));
                linhas.add(new Linha("Área", area * conversor * conversor + " mm²"));
                linhas.add(new Linha("Volume", volume * conversor * conversor * conversor + " mm³"));
                linhas.add(new Linha("Largura", largura * conversor + " mm"));
                linhas.add(new Linha());
            } else {
                excluidos++;
            }
            cont++;

        }

        System.out.println("Objetos encontrados:" + cont);
        System.out.println("Objetos excluídos:" + excluidos);
        System.out.println("Objetos considerados:" + (cont - excluidos));

        linhas.add(new Linha("Objetos Encontrados", cont + ""));
        linhas.add(new Linha("Objetos Excluídos", excluidos + ""));
        linhas.add(new Linha("Objetos Considerados", (cont - excluidos) + ""));

        cvReleaseImage(copia);
        memoria.release();
        return pintado;
    }

    /**
     * Pinta os objetos de uma imagem binarizada e contorna o objeto, colore o
     * contorno, e emite os dados referentes aos objetos encontrados e coloca
     * esses dados em um array list de linhas.
     *
     * @param imagem
     * @param limiarR
     * @param limiarG
     * @param limiarB
     * @param invertido
     * @param linhas
     * @return a imagem com objetos destacados.
     */
    @Override
    public IplImage pintarObjetos(IplImage imagem, int limiarR, int limiarG, int limiarB, boolean invertido, ArrayList<Linha> linhas) {
        // contando objetos e dimensões
        IplImage pintado = imagem.clone();
        CvSize cvSize = cvSize(imagem.width(), imagem.height());
        IplImage copia = cvCreateImage(cvSize, IPL_DEPTH_8U, 1);
        cvInRangeS(imagem, CV_RGB(limiarR, limiarG, limiarB),
                CV_RGB(255, 255, 255), copia);

        cvNot(copia, copia);
        CvMemStorage memoria = CvMemStorage.create();
        CvSeq contornos = new CvContour(null);
        cvFindContours(copia, memoria, contornos, Loader.sizeof(CvContour.class), CV_RETR_CCOMP, CV_CHAIN_APPROX_NONE, cvPoint(0, 0));

        CvSeq ptr;
        int cont = 0;
        int excluidos = 0;

        CvPoint p1 = new CvPoint(0, 0);
        CvPoint p2 = new CvPoint(0, 0);

        CvScalar cor_contorno = null;
        for (ptr = contornos; ptr != null && !ptr.isNull(); ptr = ptr.h_next()) {

            CvRect quad = cvBoundingRect(ptr, 0);
            p1.x(quad.x());
            p2.x(quad.x() + quad.width());
            p1.y(quad.y());
            p2.y(quad.y() + quad.height());
            cor_contorno = getCor();

            double perimetro = calcularPerimetro(ptr);
            double area = calcularArea(ptr);
            double volume = calcularVolume(ptr);
            double largura = calcularLargura(ptr);
            // This overload has no area filter, so every outer contour is reported and drawn.
            System.out.println("Perímetro:" + perimetro);
            System.out.println("Área:" + area);
            System.out.println("Volume:" + volume);
            System.out.println("Largura:" + largura);
            System.out.println();
            cvDrawContours(pintado, ptr, cor_contorno, CV_RGB(0, 0, 0), -1, CV_FILLED, 8, cvPoint(0, 0));
            cvDrawRect(pintado, p1, p2, CV_RGB(255, 0, 0), 0, 0, 0);
            linhas.add(new Linha("Perímetro", perimetro + ""));
            linhas.add(new Linha("Área", area + ""));
            linhas.add(new Linha("Volume", volume + ""));
            linhas.add(new Linha("Largura", largura + ""));
            linhas.add(new Linha());

            cont++;

        }

        System.out.println("Objetos encontrados:" + cont);
        linhas.add(new Linha("Objetos Encontrados", cont + ""));

        cvReleaseImage(copia);
        memoria.release();
        return pintado;
    }

    /**
     * Pinta os objetos de uma imagem binarizada e contorna o objeto, colore o
     * contorno, e emite os dados referentes aos objetos encontrados e coloca
     * esses dados em um array list de linhas.
     *
     * @param imagem
     * @param limiar
     * @param invertido
     * @param linhas
     * @return a imagem com objetos destacados.
     */
    @Override
    public IplImage pintarObjetos(IplImage imagem, int limiar, boolean invertido, ArrayList<Linha> linhas) {
        IplImage pintado = imagem.clone();
        CvSize cvSize = cvSize(imagem.width(), imagem.height());
        IplImage copia = cvCreateImage(cvSize, IPL_DEPTH_8U, 1);
        // Same rule as the other grey-level overload: pixels at or below limiar end up as objects
        // after cvNot.
        cvThreshold(
                converterImagemParaCinza(imagem), copia, limiar, 255, CV_THRESH_BINARY);

        cvNot(copia, copia);
        CvMemStorage memoria = CvMemStorage.create();
        CvSeq contornos = new CvContour(null);
        cvFindContours(copia, memoria, contornos, Loader.sizeof(CvContour.class), CV_RETR_CCOMP, CV_CHAIN_APPROX_NONE, cvPoint(0, 0));

        CvSeq ptr;
        int cont = 0;
        int excluidos = 0;

        CvPoint p1 = new CvPoint(0, 0);
        CvPoint p2 = new CvPoint(0, 0);

        CvScalar cor_contorno = null;
        for (ptr = contornos; ptr != null && !ptr.isNull(); ptr = ptr.h_next()) {

            CvRect quad = cvBoundingRect(ptr, 0);
            p1.x(quad.x());
            p2.x(quad.x() + quad.width());
            p1.y(quad.y());
            p2.y(quad.y() + quad.height());
            cor_contorno = getCor();

            double perimetro = calcularPerimetro(ptr);
            double area = calcularArea(ptr);
            double volume = calcularVolume(ptr);
            double largura = calcularLargura(ptr);
            System.out.println("Perímetro:" + perimetro);
            System.out.println("Área:" + area);
            System.out.println("Volume:" + volume);
            System.out.println("Largura:" + largura);
            System.out.println();
            cvDrawContours(pintado, ptr, cor_contorno, CV_RGB(0, 0, 0), -1, CV_FILLED, 8, cvPoint(0, 0));
            cvDrawRect(pintado, p1, p2, CV_RGB(255, 0, 0), 0, 0, 0);
            linhas.add(new Linha("Perímetro", perimetro + ""));
            linhas.add(new Linha("Área", area + ""));
            linhas.add(new Linha("Volume", volume + ""));
            linhas.add(new Linha("Largura", largura + ""));
            linhas.add(new Linha());

            cont++;

        }

        System.out.println("Objetos encontrados:" + cont);

        linhas.add(new Linha("Objetos Encontrados", cont + ""));

        cvReleaseImage(copia);
        memoria.release();
        return pintado;
    }

    /**
     * Retorna uma cor aleatória.
     *
     * @return uma cor aleatória.
     */
    public static CvScalar getCor() {
        int r = 0, g = 0, b = 0;
        Random n = new Random();
        // Each channel falls in 0 to 254, drawn from a new Random on every call.
        r = n.nextInt(255);
        g = n.nextInt(255);
        b = n.nextInt(255);
        return CV_RGB(r, g, b);
    }

    /**
     * Aplica uma transformada da distância de objetos em uma imagem binária.
     *
     * @param imagem
     * @return uma imagem com a transformada da distância aplicada.
     */
    @Override
    public IplImage aplicarTransformadaDaDistancia(IplImage imagem) {
        IplImage copia = converterImagemParaCinza(imagem);
        CvSize s = cvGetSize(copia);
        int canais = copia.nChannels(); //qtd de canais de cores
        // Distances are stored as 32-bit floats first. Every non-zero grey pixel counts as
        // foreground and gets its city-block distance to the nearest zero pixel. An offset of 2
        // rows and 1 column gives 3.
        IplImage resultado = cvCreateImage(s, IPL_DEPTH_32F, canais);
        IplImage labels = cvCreateImage(s, IPL_DEPTH_32S, canais);
        IplImage dist = cvCreateImage(s, IPL_DEPTH_8U, canais);
        //Máscaras 3x3 para aplicação
        cvDistTransform(copia, resultado, CV_DIST_L1, CV_DIST_MASK_3, (float[]) null, labels, 0);
        // Conversion to 8-bit rounds the distances and saturates them at 255.
        cvConvert(resultado, dist);
        return dist;
    }

    /**
     * Aplica a transformada de hough circles em uma imagem e detecta arcos, ou
     * círculos.
     *
     * @param imagem
     * @return uma cópia da imagem com os círculos detectados desenhados.
     */
    public IplImage aplicarCirculosHough(IplImage imagem) {
        IplImage gray = converterImagemParaCinza(imagem);
        IplImage src = imagem.clone();
        // A 3x3 Gaussian blur reduces false edges before circle detection.
        cvSmooth(gray, gray, CV_GAUSSIAN, 3);

        // Centres closer than 100 px are merged. The first 100 is the upper Canny threshold, and
        // the second 100 is the accumulator vote threshold, where higher values yield fewer
        // circles. Radii run from 15 to 500 px.
        CvMemStorage mem = CvMemStorage.create();
        // Tipo, inverso da razão de resolução, distância mínima entre circulos
        // parâmetro 1 e 2 do detector para caso de CV_HOUGH_GRADIENT
        // Raio mínimo, raio máximo
        CvSeq circles = cvHoughCircles(gray,
                mem, CV_HOUGH_GRADIENT, 1, 100, 100, 100, 15, 500);

        for (int i = 0; i < circles.total(); i++) {
            // Each element holds three floats: centre x, centre y and radius.
            CvPoint3D32f circle = new CvPoint3D32f(cvGetSeqElem(circles, i));
            CvPoint center = cvPointFrom32f(new CvPoint2D32f(circle.x(), circle.y()));
            int radius = Math.round(circle.z());
            // Draws on src, a clone, with thickness 6 and line type 16, which is anti-aliased. The
            // input image is not modified.
            cvCircle(src, center, radius, CvScalar.GREEN, 6, CV_AA, 0);
        }
        return src;
    }

}
