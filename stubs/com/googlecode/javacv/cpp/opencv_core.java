/*
 * Stand-in for JavaCV 0.x (com.googlecode.javacv.cpp.opencv_core) over org.bytedeco OpenCV from
 * Maven Central. The C API functions and constants are org.bytedeco's, inherited; the types the
 * project names are subclasses of org.bytedeco's, and the functions below only hand back those
 * types, or do what JavaCV 0.x did and org.bytedeco no longer has.
 */
package com.googlecode.javacv.cpp;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.Pointer;
import org.bytedeco.opencv.opencv_core.CvArr;

public class opencv_core extends org.bytedeco.opencv.global.opencv_core {

    public static class IplImage extends org.bytedeco.opencv.opencv_core.IplImage {

        /**
         * Matriz dona dos dados, quando esta imagem e so um cabecalho sobre eles.
         */
        private Pointer dono;

        public IplImage(Pointer p) {
            super(p);
        }

        /**
         * Copia a imagem para uma IplImage de 8 bits: um canal para uma imagem em tons de cinza,
         * tres (B, G, R) para as demais, sem o canal alfa.
         */
        public static IplImage createFrom(BufferedImage imagem) {
            int largura = imagem.getWidth();
            int altura = imagem.getHeight();
            boolean cinza = imagem.getType() == BufferedImage.TYPE_BYTE_GRAY;
            int canais = cinza ? 1 : 3;
            BufferedImage copia = new BufferedImage(largura, altura,
                    cinza ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_3BYTE_BGR);
            if (cinza) {
                copia.setData(imagem.getRaster());
            } else {
                Graphics2D g = copia.createGraphics();
                g.drawImage(imagem, 0, 0, null);
                g.dispose();
            }
            IplImage resultado = new IplImage(create(largura, altura, IPL_DEPTH_8U, canais));
            byte[] dados = ((DataBufferByte) copia.getRaster().getDataBuffer()).getData();
            BytePointer destino = resultado.imageData();
            int linha = largura * canais;
            for (int i = 0; i < altura; i++) {
                destino.position((long) i * resultado.widthStep()).put(dados, i * linha, linha);
            }
            return resultado;
        }

        /**
         * Copia uma imagem de 8 bits para Java: um canal da uma imagem em tons de cinza, tres
         * (B, G, R) uma imagem colorida.
         */
        public BufferedImage getBufferedImage() {
            int canais = nChannels();
            BufferedImage imagem = new BufferedImage(width(), height(),
                    canais == 1 ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_3BYTE_BGR);
            byte[] dados = ((DataBufferByte) imagem.getRaster().getDataBuffer()).getData();
            BytePointer origem = imageData();
            int linha = width() * canais;
            for (int i = 0; i < height(); i++) {
                origem.position((long) i * widthStep()).get(dados, i * linha, linha);
            }
            return imagem;
        }

        @Override
        public IplImage clone() {
            return new IplImage(super.clone());
        }

        @Override
        public CvSize cvSize() {
            return new CvSize(width(), height());
        }

        @Override
        public CvMat asCvMat() {
            return new CvMat(super.asCvMat(), this);
        }
    }

    public static class CvMat extends org.bytedeco.opencv.opencv_core.CvMat {

        /**
         * Imagem ou matriz dona dos dados para os quais este cabecalho aponta.
         */
        private Pointer dono;

        public CvMat(Pointer p, Pointer dono) {
            super(p);
            this.dono = dono;
        }

        public IplImage asIplImage() {
            IplImage imagem = new IplImage(cvGetImage(this, new org.bytedeco.opencv.opencv_core.IplImage()));
            imagem.dono = this;
            return imagem;
        }
    }

    public static class CvSeq extends org.bytedeco.opencv.opencv_core.CvSeq {

        /**
         * Memoria onde a sequencia vive, mantida enquanto a sequencia for usada.
         */
        Pointer memoria;

        public CvSeq() {
            super();
        }

        public CvSeq(Pointer p) {
            super(p);
        }

        /**
         * Proxima sequencia do mesmo nivel, ou null depois da ultima.
         */
        @Override
        public CvSeq h_next() {
            org.bytedeco.opencv.opencv_core.CvSeq proxima = super.h_next();
            if (proxima == null || proxima.isNull()) {
                return null;
            }
            CvSeq seq = new CvSeq(proxima);
            seq.memoria = memoria;
            return seq;
        }
    }

    public static class CvContour extends CvSeq {

        public CvContour() {
            super();
        }

        public CvContour(Pointer p) {
            super(p);
        }
    }

    public static class CvMemStorage extends org.bytedeco.opencv.opencv_core.CvMemStorage {

        public CvMemStorage(Pointer p) {
            super(p);
        }

        public static CvMemStorage create() {
            return new CvMemStorage(org.bytedeco.opencv.opencv_core.CvMemStorage.create());
        }
    }

    public static class CvPoint extends org.bytedeco.opencv.opencv_core.CvPoint {

        public CvPoint(Pointer p) {
            super(p);
        }

        public CvPoint(int x, int y) {
            super();
            x(x).y(y);
        }
    }

    public static class CvPoint2D32f extends org.bytedeco.opencv.opencv_core.CvPoint2D32f {

        public CvPoint2D32f(float x, float y) {
            super();
            x(x).y(y);
        }
    }

    public static class CvPoint3D32f extends org.bytedeco.opencv.opencv_core.CvPoint3D32f {

        public CvPoint3D32f(Pointer p) {
            super(p);
        }
    }

    public static class CvRect extends org.bytedeco.opencv.opencv_core.CvRect {

        public CvRect(Pointer p) {
            super(p);
        }
    }

    public static class CvSize extends org.bytedeco.opencv.opencv_core.CvSize {

        public CvSize(Pointer p) {
            super(p);
        }

        public CvSize(int largura, int altura) {
            super();
            width(largura).height(altura);
        }
    }

    public static class CvScalar extends org.bytedeco.opencv.opencv_core.CvScalar {

        public static final CvScalar RED = CV_RGB(255, 0, 0);
        public static final CvScalar GREEN = CV_RGB(0, 255, 0);
        public static final CvScalar BLUE = CV_RGB(0, 0, 255);
        public static final CvScalar WHITE = CV_RGB(255, 255, 255);

        public CvScalar(Pointer p) {
            super(p);
        }
    }

    /**
     * Cor na ordem B, G, R das imagens do OpenCV.
     */
    public static CvScalar CV_RGB(double r, double g, double b) {
        return new CvScalar(cvScalar(b, g, r, 0));
    }

    /**
     * Libera a imagem. A que o JavaCPP criou com desalocador (createFrom, clone) e liberada por
     * ele, para que o coletor nao a libere outra vez; as demais, pelo OpenCV.
     */
    public static void cvReleaseImage(IplImage imagem) {
        imagem.deallocate();
        if (!imagem.isNull()) {
            org.bytedeco.opencv.global.opencv_core.cvReleaseImage(imagem);
        }
    }

    public static IplImage cvCreateImage(org.bytedeco.opencv.opencv_core.CvSize tamanho, int profundidade, int canais) {
        return new IplImage(org.bytedeco.opencv.global.opencv_core.cvCreateImage(tamanho, profundidade, canais));
    }

    public static CvSize cvSize(int largura, int altura) {
        return new CvSize(largura, altura);
    }

    public static CvSize cvGetSize(CvArr arr) {
        return new CvSize(org.bytedeco.opencv.global.opencv_core.cvGetSize(arr));
    }

    /**
     * O cabecalho submat passa a apontar para o retangulo dentro de arr.
     */
    public static CvMat cvGetSubRect(CvArr arr, org.bytedeco.opencv.opencv_core.CvMat submat,
            org.bytedeco.opencv.opencv_core.CvRect retangulo) {
        org.bytedeco.opencv.global.opencv_core.cvGetSubRect(arr, submat, retangulo);
        return new CvMat(submat, arr);
    }

    public static CvScalar cvGet2D(CvArr arr, int linha, int coluna) {
        return new CvScalar(org.bytedeco.opencv.global.opencv_core.cvGet2D(arr, linha, coluna));
    }

    public static CvPoint cvPointFrom32f(org.bytedeco.opencv.opencv_core.CvPoint2D32f ponto) {
        return new CvPoint(org.bytedeco.opencv.global.opencv_core.cvPointFrom32f(ponto));
    }
}
