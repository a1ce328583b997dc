/*
 * Stand-in for JavaCV 0.x (com.googlecode.javacv.cpp.opencv_imgproc) over org.bytedeco OpenCV from
 * Maven Central. The functions and constants are org.bytedeco's, inherited; the ones below hand
 * back the stand-in's types or take the argument lists that JavaCV 0.x took.
 */
package com.googlecode.javacv.cpp;

import com.googlecode.javacv.cpp.opencv_core.CvMemStorage;
import com.googlecode.javacv.cpp.opencv_core.CvRect;
import com.googlecode.javacv.cpp.opencv_core.CvSeq;

import org.bytedeco.javacpp.Pointer;
import org.bytedeco.opencv.opencv_core.CvArr;

public class opencv_imgproc extends org.bytedeco.opencv.global.opencv_imgproc {

    /**
     * Os contornos encontrados vivem na memoria, que a primeira sequencia guarda consigo.
     */
    public static int cvFindContours(CvArr imagem, CvMemStorage memoria, CvSeq primeiro, int tamanhoCabecalho,
            int modo, int metodo, org.bytedeco.opencv.opencv_core.CvPoint deslocamento) {
        primeiro.memoria = memoria;
        return org.bytedeco.opencv.global.opencv_imgproc.cvFindContours(imagem, memoria, primeiro, tamanhoCabecalho,
                modo, metodo, deslocamento);
    }

    public static int cvFindContours(CvArr imagem, CvMemStorage memoria, CvSeq primeiro, int tamanhoCabecalho,
            int modo, int metodo) {
        return cvFindContours(imagem, memoria, primeiro, tamanhoCabecalho, modo, metodo, opencv_core.cvPoint(0, 0));
    }

    public static void cvDrawContours(CvArr imagem, org.bytedeco.opencv.opencv_core.CvSeq contorno,
            org.bytedeco.opencv.opencv_core.CvScalar corExterna, org.bytedeco.opencv.opencv_core.CvScalar corBuraco,
            int nivelMaximo, int espessura, int tipoLinha) {
        cvDrawContours(imagem, contorno, corExterna, corBuraco, nivelMaximo, espessura, tipoLinha,
                opencv_core.cvPoint(0, 0));
    }

    public static void cvSmooth(CvArr origem, CvArr destino, int tipo, int tamanho) {
        cvSmooth(origem, destino, tipo, tamanho, 0, 0, 0);
    }

    public static CvRect cvBoundingRect(CvArr pontos, int atualizar) {
        return new CvRect(org.bytedeco.opencv.global.opencv_imgproc.cvBoundingRect(pontos, atualizar));
    }

    public static CvSeq cvHoughCircles(CvArr imagem, Pointer memoria, int metodo, double dp, double distanciaMinima,
            double parametro1, double parametro2, int raioMinimo, int raioMaximo) {
        return new CvSeq(org.bytedeco.opencv.global.opencv_imgproc.cvHoughCircles(imagem, memoria, metodo, dp,
                distanciaMinima, parametro1, parametro2, raioMinimo, raioMaximo));
    }
}
