package drariro.modelo.BO;

import static com.googlecode.javacpp.Loader.sizeof;
import static com.googlecode.javacv.cpp.opencv_core.*;
import static com.googlecode.javacv.cpp.opencv_imgproc.*;

/**
 * Classe utilizada para encontrar, gravar numa sequencia e apagar os pontos
 * encontrados de um determinado contorno.
 *
 */
public class Contorno {

    /**
     * Sequencia de poligonos do contorno.
     */
    private CvContour sequencia = null;
    /**
     * Memoria de armazenamento dos contornos.
     */
    private CvMemStorage memoria = null;

    /**
     * Construtor do objeto Contorno. Sem parametros.
     */
    public Contorno() {

        // reserva a memoria de armazenamento dos contornos
        memoria = CvMemStorage.create();

        // cria um contorno atraves de uma cadeia de contornos e armazenar na 
        // memoria que foi reservada acima com o create().
        sequencia = new CvContour();
    }

    /**
     * Construtor do objeto Contorno.
     *
     * @param imagemInternaContorno imagem para ser encontrada e gravada o
     * contorno na sequencia.
     */
    public Contorno(IplImage imagemInternaContorno) {

        // The contours of the image are searched right away, into newly allocated storage.
        inicializar(imagemInternaContorno);
    }

    /**
     * Reseta e inicializa o objeto para ser utilizado novamente.
     *
     * @param imagem imagem a ser encontrada o contorno e gravada na sequencia.
     */
    private void inicializar(IplImage imagem) {

        // cria a sequencia que recebera os contornos encontrados.
        sequencia = new CvContour();

        // reserva a memoria de armazenamento dos contornos
        memoria = CvMemStorage.create();

        encontrarContorno(imagem);
    }

    /**
     * Obtem a memoria de contorno da classe.
     *
     * @return a memoria de contorno.
     */
    public CvMemStorage getMemoria() {
        return memoria;
    }

    /**
     * Altera a memoria de contorno do objeto.
     *
     * @param memoria nova memoria de contornos.
     */
    public void setMemoria(CvMemStorage memoria) {
        this.memoria = memoria;
    }

    /**
     * Obtem a sequencia de contornos da classe.
     *
     * @return uma sequencia de contornos.
     */
    public CvContour getSequencia() {
        return sequencia;
    }

    /**
     * Altera a sequencia de contornos da classe.
     *
     * @param sequencia uma sequencia de contornos.
     */
    public void setSequencia(CvContour sequencia) {
        this.sequencia = sequencia;
    }

    /**
     * Obtem a imagem preenchida com os pontos de um dada sequencia de
     * contornos.
     *
     * @param c sequencia de pontos de um contorno.
     * @param original imagem associada aos contornos encontrados na sequencia.
     * @return a imagem com os contornos destacados.
     */
    public static IplImage getImagemInternaContorno(Contorno c, IplImage original) {

        // cria a imagem a ser retornada.
        IplImage img = cvCreateImage(original.cvSize(), original.depth(),
                original.nChannels());

        // preenche toda a imagem com "preto".
        cvZero(img);

        // desenha o contorno encontrado.
        cvDrawContours(img, c.getSequencia(), CV_RGB(255, 255, 255), CV_RGB(0, 0, 0), -1, CV_FILLED, 8, cvPoint(0, 0));

        // The returned image is newly allocated native memory with the original's size, depth and
        // channels, and the caller owns it. The CV_FILLED thickness fills the contour in white over
        // the black background.
        return img;
    }

    /**
     * Encontrar o contorno de um dado poligono, definido pelos tons de cinza
     * presentes na imagem, e armazena seus pontos na seuencia.
     *
     * @param imagemInternaContorno imagem associada ao contorno a ser
     * encontrado.
     */
    public void encontrarContorno(IplImage imagemInternaContorno) {

        // define a origem dos pontos encontrados na imagem.
        CvPoint p = new CvPoint(0, 0);

        // cvFindContours modifies its input, so a clone is searched and the caller's image is left
        // unchanged. The image must be single-channel 8-bit.
        IplImage imagem = imagemInternaContorno.clone();

        // encontra e armazena na sequencia os poligonos do contorno presentes na imagem.
        cvFindContours(
                // imagem PRETO PB
                imagem,
                // armazena as informacoes do contorno 
                memoria,
                // lista de contornos
                sequencia,
                // tamanho fixo (sizeof) do tipo contorno
                sizeof(CvContour.class),
                // armazena todos os contornos em uma hierarquia de dois niveis
                CV_RETR_CCOMP,
                // aproxima de um poligono para tornar o objeto "linear"
                CV_CHAIN_APPROX_SIMPLE,
                // offset - tem formas que podem estar fora da imagem
                p);

        // os contornos ficam na memoria, entao o clone ja pode ser liberado.
        cvReleaseImage(imagem);

    }

    /**
     * Exclui os dados de contorno armazenados na memoria.
     */
    public void apagarContorno() {

        // The contours in sequencia live in this storage, so they must not be read after it is
        // released. Repeated encontrarContorno calls add to the same storage.
        if (!memoria.isNull()) {
            memoria.release();
        }
    }

    /**
     * Exibe o numero de elementos (valores celulas) presentes na sequencia de
     * contornos.
     *
     * @return o numero de elementos (valores celulas) presentes na sequencia de
     * contornos.
     */
    public double getNumeroElementos() {

        // Returns 0 when no native contour is held.
        if (sequencia.isNull()) {
            return 0;
        }

        // total() counts the points of the first contour only, not the number of contours. With
        // CV_CHAIN_APPROX_SIMPLE, an axis-aligned rectangle yields 4.
        return sequencia.total();
    }
}
