/*
 * Stand-in for JavaCV 0.x (com.googlecode.javacpp) over org.bytedeco OpenCV from Maven Central.
 * Only the members that the project calls are here.
 */
package com.googlecode.javacpp;

import org.bytedeco.javacpp.Pointer;

public class Loader {

    /**
     * Tamanho nativo da estrutura que o tipo representa: o do tipo bytedeco de mesmo nome, que a
     * classe do stand-in estende (CvContour estende CvSeq aqui, mas mede o CvContour nativo).
     */
    public static int sizeof(Class<? extends Pointer> tipo) {
        try {
            Class<?> nativo = Class.forName("org.bytedeco.opencv.opencv_core." + tipo.getSimpleName());
            return org.bytedeco.javacpp.Loader.sizeof(nativo.asSubclass(Pointer.class));
        } catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException(tipo.getName(), ex);
        }
    }
}
