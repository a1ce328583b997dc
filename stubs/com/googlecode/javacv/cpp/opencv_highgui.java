/*
 * Stand-in for JavaCV 0.x (com.googlecode.javacv.cpp.opencv_highgui) over org.bytedeco OpenCV from
 * Maven Central: the window functions come from org.bytedeco's opencv_highgui, and the image file
 * functions that OpenCV 4 no longer has go through opencv_imgcodecs.
 */
package com.googlecode.javacv.cpp;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import org.bytedeco.opencv.global.opencv_imgcodecs;
import org.bytedeco.opencv.opencv_core.CvArr;
import org.bytedeco.opencv.opencv_core.Mat;

public class opencv_highgui extends org.bytedeco.opencv.global.opencv_highgui {

    /**
     * Le a imagem em BGR; devolve null quando o arquivo nao pode ser lido.
     */
    public static IplImage cvLoadImage(String arquivo) {
        Mat m = opencv_imgcodecs.imread(arquivo);
        if (m.empty()) {
            return null;
        }
        IplImage imagem = new IplImage(opencv_core.cvIplImage(m)).clone();
        m.close();
        return imagem;
    }

    /**
     * Grava a imagem no formato dado pela extensao do arquivo; devolve 1 quando gravou, 0 se nao.
     */
    public static int cvSaveImage(String arquivo, CvArr imagem) {
        return opencv_imgcodecs.imwrite(arquivo, opencv_core.cvarrToMat(imagem)) ? 1 : 0;
    }
}
