/*
 * Image helpers for loading, saving, ImageIcon conversion, resizing, grey and HSV conversion, and
 * a two-sub-pass thinning routine. extrairCaracteristicasHash chains them: it inverts a grey copy,
 * finds outer contours, skips those with area up to 20, and for each remaining one fills it on a
 * blank canvas, crops it with padding, thins it and collects the skeleton's points. A second loop
 * pairs each skeleton with its contour by shared index, hands both to Raiz, and turns the measures
 * into spreadsheet rows under a header. aplicarMetodoDeTennant separately estimates total length
 * by counting grid crossings.
 */
package drariro.modelo.BO;

import com.googlecode.javacpp.Loader;

import static com.googlecode.javacv.cpp.opencv_core.*;
import static com.googlecode.javacv.cpp.opencv_highgui.*;
import static com.googlecode.javacv.cpp.opencv_imgproc.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import drariro.modelo.BO.estrutura.Raiz;
import drariro.modelo.BO.planilha.componente.Linha;
import drariro.modelo.VO.Escala;
import drariro.modelo.VO.Ponto;

public class Extrator {

    //Carrega Imagem Através do Diretório da mesma
    public static IplImage carregarImagemDir(String dir) {
        File f = new File(dir);
        IplImage imagem = null;
        // Returns null when reading throws or no reader accepts the file; the error is logged, not
        // rethrown.
        try {
            BufferedImage buffer = ImageIO.read(f);
            imagem = buffer == null ? null : IplImage.createFrom(buffer);
        } catch (IOException ex) {
            Logger.getLogger(Processador.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("Erro ao Carregar Imagem!");
        }
        return imagem;
    }

    //Salva Imagem Através do Diretório da mesma
    public static void salvarImagem(IplImage img, String dir) {
        // Save errors are only logged.
        try {
            cvSaveImage(dir, img);
        } catch (Exception ex) {
            Logger.getLogger(Processador.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("Não foi possível salvar imagem");
        }
    }

    //Converte uma IplImage para ImageIcon
    public static ImageIcon toImageIcon(IplImage img) {
        BufferedImage buffer = img.getBufferedImage();
        ImageIcon imagem = new ImageIcon(buffer);
        return imagem;
    }

    public static IplImage toIplImage(ImageIcon img) {
        // Paints the icon onto an opaque RGB buffer whose pixels start black, so transparent parts
        // come out black.
        BufferedImage buffer = new BufferedImage(img.getIconWidth(), img.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = buffer.createGraphics();
        img.paintIcon(null, g, 0, 0);
        g.dispose();
        IplImage resultado = IplImage.createFrom(buffer);
        return resultado;
    }

    public static IplImage redimensionarImagem(IplImage img, double fator) {
        if (fator < 0) {
            // Negative factors become 0; the new size is truncated, so width 101 at factor 0.5
            // gives 50.
            fator = 0;
        }
        IplImage redimensionada = cvCreateImage(cvSize((int) (img.width() * fator), (int) (img.height() * fator)),
                img.depth(), img.nChannels());
        cvResize(img, redimensionada);
        return redimensionada;
    }

    //Converte uma cor de uma IPlImage por vez para tons de cinza.
    public static IplImage converterParaCinza(IplImage img) {
        IplImage cinza = cvCreateImage(img.cvSize(), IPL_DEPTH_8U, 1);
        // Multi-channel input is read in red-first order; single-channel input returns a clone, so
        // either way the caller gets a new image.
        if (img.nChannels() > 1) {
            cvCvtColor(img, cinza, CV_RGB2GRAY);
        } else {
            cinza = img.clone();
        }
        return cinza;
    }

    public static IplImage converterParaHSV(IplImage img) {
        IplImage hsv = cvCreateImage(img.cvSize(), IPL_DEPTH_8U, 3);
        cvCvtColor(img, hsv, CV_RGB2HSV);
        return hsv;
    }

    /**
     * No threshold is applied before thinning: only pixels exactly 255 count as object, so this
     * suits images already holding 0 and 255, such as the filled crops built in
     * extrairCaracteristicasHash.
     */
    public static IplImage esqueletizarImagem(IplImage imagem) {
        //Pré-processamento - imagem em tons de cinza
        IplImage cinza = converterParaCinza(imagem);

        //Aplicar Afinamento
        IplImage esq = esqueletizar(cinza);

        return esq;
    }

    /**
     * Thins a copy of the image: each round runs two sub-passes that blank a white pixel when it
     * has 2 to 6 white neighbours, exactly one black-to-white step around its eight-neighbour
     * ring, and meets that sub-pass's direction test. The outermost rows and columns are never
     * examined and keep their input values.
     */
    public static IplImage esqueletizar(IplImage imagem) {
        //IplImage de retorno
        IplImage esqueleto = imagem.clone();

        //vizinhanca 3x3
        int viz[][] = new int[][]{{-1, 0}, {-1, -1}, {0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}};

        //Valores Possíveis
        int branco = 255;
        int preto = 0;

        int removidos = 1;

        //Faixa de imagem binária
        int linhas = imagem.asCvMat().rows();
        int colunas = imagem.asCvMat().cols();

        double[][] matRIT = new double[linhas][colunas];

        //Faixa Imagem de Entrada
        CvMat original = imagem.asCvMat();

        double[][] matO = new double[linhas][colunas];

        //Preenchendo matriz com valores da imagem
        for (int i = 0; i < linhas; i++) {
            for (int j = 0; j < colunas; j++) {
                matO[i][j] = original.get(i, j);
            }
        }

        while (removidos > 0) {
            removidos = 0;
            //Primeira iteração Zhang
            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
                    //Pixel Não pode ser nulo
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
                        // Wrap-around step from the last ring neighbour to the first; a pixel
                        // whose only white neighbours are directly above and below gets sp1 = 2
                        // and stays.
                        if (matO[i + viz[7][0]][j + viz[7][1]] == preto && matO[i + viz[0][0]][j + viz[0][1]] == branco) {
                            sp1++;
                        }
                        //3ª condição // P6 = 0 ou P4 = 0 ou (P8 = 0 e P2 = 0)
                        boolean condicao1 = matO[i + 1][j] == preto || matO[i][j + 1] == preto || matO[i][j - 1] == preto && matO[i - 1][j] == preto;
                        // Tests read matO and results go to matRIT, so removals inside one
                        // sub-pass take effect together at the copy.
                        if (np1 >= 2 && np1 <= 6 && sp1 == 1 && condicao1) {
                            matRIT[i][j] = preto;
                            removidos++;
                        } else {
                            matRIT[i][j] = branco;
                        }
                    } else {
                        // Anything other than exactly 255 counts as background and is written as
                        // 0.
                        matRIT[i][j] = preto;
                    }
                }
            }
            //Prepara para a segunda iteração
            for (int i = 1; i < linhas - 1; i++) {
                for (int j = 1; j < colunas - 1; j++) {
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

    /**
     * Copies the pixels of imagem inside retangulo onto a zero-filled canvas 6 pixels wider and
     * taller, at offset (1, 1); a 10x4 rectangle gives a 16x10 image with the crop spanning rows 1
     * to 4 and columns 1 to 10. The margin puts every cropped pixel inside the band the thinning
     * visits. Values move one double per element, as for a single-channel image.
     */
    public static IplImage extrairQuadro(IplImage imagem, CvRect retangulo) {
        IplImage copia = imagem.clone();
        // cvGetSubRect fills the header taken from copia so that mat views the rectangle of
        // imagem's own pixels; copia's pixel data is not read.
        CvMat mat = cvGetSubRect(imagem.asCvMat(), copia.asCvMat(), retangulo);
        IplImage extraida = mat.asIplImage();
        CvSize tam = new CvSize(extraida.width() + 6, extraida.height() + 6);
        IplImage maior = cvCreateImage(tam, extraida.depth(), extraida.nChannels());
        cvZero(maior);
        CvMat matMaior = maior.asCvMat();
        int linhas = mat.rows();
        for (int i = 0; i < linhas; i++) {
            int colunas = mat.cols();
            for (int j = 0; j < colunas; j++) {
                double cor = mat.get(i, j);
                // Crop pixel (0, 0) lands at (1, 1) of the padded image.
                matMaior.put(i + 1, j + 1, cor);
            }
        }
        return maior;
    }

    /**
     * Returns one header row, then one row per root whose computed length is positive. The first
     * loop fills parallel lists (contours, skeleton sequences, their storages, skeleton images,
     * planar areas), so index i names the same root in each; the second loop reads them back by
     * that index.
     */
    public static List<Linha> extrairCaracteristicasHash(ImageIcon imagem, Escala escala) {
        System.out.println("--------------------------------------------");
        System.out.println("Inicio: " + new Date(System.currentTimeMillis()));
        System.out.println();
        // Contours with area at or below this many square pixels are skipped as noise.
        double area_ruido = 20.0;
        //Raízes
        List<CvSeq> contornos = new ArrayList<>();
        List<IplImage> imagens = new ArrayList<>();
        List<CvMemStorage> memoriaEsqueletos = new ArrayList<>();
        List<CvSeq> esqueletos = new ArrayList<>();
        IplImage base = Extrator.toIplImage(imagem);
        IplImage limiarizada = Extrator.converterParaCinza(base);
        // Inverting makes dark pixels nonzero, and cvFindContours traces nonzero regions as
        // objects.
        cvNot(limiarizada, limiarizada);
        //Prepara para a pesquisa de contornos
        CvMemStorage memoria = CvMemStorage.create();
        CvSeq listaC = new CvSeq();
        //Procura todos os contornos da imagem, tanto internos como externos.
        cvFindContours(limiarizada, memoria, listaC, Loader.sizeof(CvContour.class), CV_RETR_CCOMP, CV_CHAIN_APPROX_SIMPLE);
        // Realiza a leitura em todos os contornos e calcula a área de cada um.
        CvSeq contorno;
        List<Double> areasPlanares = new ArrayList<>();
        // With CV_RETR_CCOMP holes hang below their outer contours, so following h_next visits
        // only outer boundaries.
        for (contorno = listaC; contorno != null && !contorno.isNull(); contorno = contorno.h_next()) {
            //Calcula a área
            double a = cvContourArea(contorno, CV_WHOLE_SEQ, 0);
            if (a > area_ruido) {
                //Calcula Perímetro
                double p = cvContourPerimeter(contorno);
                System.out.println("ÁREA: " + a);
                System.out.println("PERÍMETRO: " + p);
                // Stored as area plus half the perimeter: area 100 and perimeter 40 give 120.
                areasPlanares.add(a + p / 2);
                //Cria uma imagem para desenhar o contorno
                IplImage imgRaiz = limiarizada.clone();
                cvZero(imgRaiz);
                contornos.add(contorno);
                //Cria RETÂNGULO para extrair o recorte da raiz
                CvRect quadro = cvBoundingRect(contorno, 1);
                //Desenha o contorno na imagem
                cvDrawContours(imgRaiz, contorno, CV_RGB(255, 255, 255), CV_RGB(0, 0, 0), -1, CV_FILLED, 8);
                // Cropping limits the thinning to the bounding box; the crop's 1-pixel offset is
                // undone later through refX and refY.
                IplImage reduzida = Extrator.extrairQuadro(imgRaiz, quadro);
                IplImage imgEsqueleto = Extrator.esqueletizarImagem(reduzida);
                imagens.add(imgEsqueleto);
                CvSeq listaE = new CvSeq();
                CvMemStorage memoriaEsq = CvMemStorage.create();
                //Procura todos os contornos da imagem, tanto internos como externos com todos os pontos.
                cvFindContours(imgEsqueleto, memoriaEsq, listaE, Loader.sizeof(CvContour.class), CV_RETR_CCOMP, CV_CHAIN_APPROX_NONE);
                // The storage is kept in a list so the skeleton points stay readable in the second
                // loop; CV_CHAIN_APPROX_NONE above keeps every skeleton pixel rather than only
                // segment ends.
                memoriaEsqueletos.add(memoriaEsq);
                esqueletos.add(listaE);
            }
        }
        String unidade = escala.getUnidade();
        List<Linha> linhasPlan = new ArrayList<>();
        List<Object> cabecalho = new ArrayList<>();
        cabecalho.add("Classe ");
        cabecalho.add("Raíz ");
        cabecalho.add("Comprimento (" + unidade + ")");
        cabecalho.add("Diâmetro (" + unidade + ")");
        cabecalho.add("Área (" + unidade + "²)");
        cabecalho.add("Volume (" + unidade + "³)");
        linhasPlan.add(new Linha(cabecalho, Linha.TipoLinha.CABECALHO));
        int n = contornos.size();
        for (int i = 0; i < n; i++) {
            CvSeq esqueleto = esqueletos.get(i);
            CvSeq raiz = contornos.get(i);
            CvRect quadro = cvBoundingRect(raiz, 0);
            // Maps crop coordinates back to the full image: with the box at x = 50, crop column 1
            // becomes 1 + 49 = 50.
            int refX = quadro.x() - 1;
            int refY = quadro.y() - 1;
            double comprimento = 0;
            // Needs at least two points; only the first sequence found in the skeleton crop is
            // read, and any others reached through h_next are not.
            if (esqueleto != null && !esqueleto.isNull() && esqueleto.total() > 1) {
                ArrayList<Ponto> pontos = new ArrayList<>();
                int esqM = esqueleto.total();

                for (int k = 0; k < esqM; k++) {
                    CvPoint p = new CvPoint(cvGetSeqElem(esqueleto, k));
                    pontos.add(new Ponto(p.x() + refX, p.y() + refY));
                }
                // Sorted by Ponto's own ordering before Raiz receives them.
                Collections.sort(pontos);
                HashMap<String, Ponto> pontosContorno = new HashMap<>();
                int contM = raiz.total();
                for (int c = 0; c < contM; c++) {
                    CvPoint p = new CvPoint(cvGetSeqElem(raiz, c));
                    // Keys of the form x,y collapse repeated points; with CV_CHAIN_APPROX_SIMPLE
                    // the outline holds only the end points of straight runs.
                    pontosContorno.put(p.x() + "," + p.y(), new Ponto(p.x(), p.y()));
                }
                drariro.modelo.BO.estrutura.Contorno contornoRaiz = new drariro.modelo.BO.estrutura.Contorno(pontosContorno);
                double areaPlanar = areasPlanares.get(i);
                Raiz r = new Raiz(pontos, areaPlanar, contornoRaiz, escala);
                comprimento = r.calcularComprimentoOtimizado();
                // Roots with zero length get no row, but labels use i + 1 from the noise-filtered
                // list, so row labels can skip numbers.
                if (comprimento > 0) {
                    double diametro = r.calcularDiametroPelaAreaPlanar();
                    double area = r.calcularAreaMedia();
                    double volume = r.calcularVolumeMedio();
                    List<Object> colunas = new ArrayList<>();
                    colunas.add(0);
                    colunas.add(String.valueOf(i + 1));
                    colunas.add(comprimento);
                    colunas.add(diametro);
                    colunas.add(area);
                    colunas.add(volume);
                    Linha li = new Linha(colunas);
                    linhasPlan.add(li);
                }
                // apagar runs whether or not a row was added.
                r.apagar();
            } else {
                comprimento = 0;
            }
        }
        System.out.println("Fim: " + new Date(System.currentTimeMillis()));
        System.out.println("--------------------------------------------");
        System.out.println();
        areasPlanares.clear();
        esqueletos.clear();
        memoriaEsqueletos.clear();
        imagens.clear();
        contornos.clear();
        memoria.release();
        return linhasPlan;
    }

    public static double calcularAreaDaRaiz(double diametro, double comprimento) {
        // Side surface of a cylinder, π·d·L: diameter 2 and length 10 give about 62.83.
        return diametro * Math.PI * comprimento;
    }

    public static double calcularVolumeDaRaiz(double diametro, double comprimento) {
        // Cylinder volume, π·d²/4·L: diameter 2 and length 10 give about 31.42.
        return (((diametro * diametro) / 4) * Math.PI) * comprimento;
    }

    /**
     * Lays a grid of lines over a grey copy of the image, keeps the image's pixels that fall on
     * the grid with a bitwise AND, counts the separate pieces found by cvFindContours, and scales
     * the count by π/4 and tamGrade. The scale only sets the grid spacing.
     */
    public static double aplicarMetodoDeTennant(IplImage imagem, Escala escala, double tamGrade) {
        double comprimentoTotal = 0;
        int intersec = 0;
        double corGrade = 255.0;

        IplImage copia = Extrator.converterParaCinza(imagem);
        IplImage grade = copia.clone();
        cvZero(grade);
        IplImage res = grade.clone();

        int linhas = grade.asCvMat().rows();
        int colunas = grade.asCvMat().cols();

        double[][] temp = new double[linhas][colunas];

        // Spacing in pixels is factor times tamGrade divided by 2.54: factor 300 and tamGrade 1
        // give 118.11, rounded to 118.
        int intervaloX = (int) Math.round((escala.getFatorX() * tamGrade) / 2.54);
        int intervaloY = (int) Math.round((escala.getFatorY() * tamGrade) / 2.54);

        System.out.println("Intervalo " + intervaloX + " " + intervaloY);
        System.out.println("Dimens " + linhas + " " + colunas);

        int incX = 1, incY = 1;
        // The column step chosen after row i applies to row i + 1, so row 0 and each row
        // k·intervaloY + 1 are filled completely, while the rest only get columns 0, intervaloX,
        // 2·intervaloX and so on. With intervaloY 4, rows 0, 1, 5, 9 are full.
        for (int i = 0; i < linhas; i+=incY) {

            for (int j = 0; j < colunas; j+=incX) {
                temp[i][j] = corGrade;
            }

            // An intervaloY that rounds to 0 makes this modulo throw ArithmeticException.
            if ((i % intervaloY) == 0) {
                incX = 1;
            } else {
                incX = intervaloX;
            }
        }

        // Unset cells of temp are 0, so the grid image is white on the lines and black elsewhere.
        for (int i = 0; i < linhas; i++) {
            for (int j = 0; j < colunas; j++) {
                grade.asCvMat().put(i, j, temp[i][j]);
            }
        }

        // AND with 255 keeps the grey value where a grid line passes and 0 elsewhere.
        cvAnd(copia, grade, res, null);
        CvSeq lista = new CvSeq();
        CvMemStorage memoria = CvMemStorage.create();

        // cvFindContours returns the number of contours it retrieved, holes included under
        // CV_RETR_CCOMP.
        intersec = cvFindContours(res, memoria, lista,
                Loader.sizeof(CvContour.class),
                CV_RETR_CCOMP, CV_CHAIN_APPROX_SIMPLE);
        memoria.release();

        // 40 pieces with tamGrade 1 give π/4 × 40 × 1 ≈ 31.42.
        comprimentoTotal = (Math.PI / 4) * (intersec) * tamGrade;
        return comprimentoTotal;
    }

}
