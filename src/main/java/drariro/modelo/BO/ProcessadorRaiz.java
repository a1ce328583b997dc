/*
 * Measures dark objects in an image, treated as roots, using OpenCV contours. A grey image is
 * thresholded and inverted so dark pixels become foreground, outer contours are found, and each
 * contour's area and perimeter feed cylinder formulas for width, volume and surface. pintarObjetos
 * fills each object that is large enough on a copy of the image and appends scaled measures to a
 * caller's list. calcularAtributosGeometricos and calcularTudo instead rebuild each object as a
 * solid mask, skeletonize it and print a length and diameter estimates. Grey conversion,
 * skeletonization and colour choice come from the inherited Processador helpers.
 */
package drariro.modelo.BO;

import com.googlecode.javacpp.Loader;

import static com.googlecode.javacv.cpp.opencv_core.*;
import static com.googlecode.javacv.cpp.opencv_imgproc.*;

import java.util.ArrayList;

import drariro.modelo.VO.Linha;

public class ProcessadorRaiz extends Processador {

    /**
     * Scratch storage for the current object's skeleton contours in the two skeleton loops, which
     * replace it after every object.
     */
    private CvMemStorage memoriaE = null;

    /**
     * Método que vai calcular o comprimento da raiz
     *
     * @param contornoEsqueleto O contorno do esqueleto
     * @return O comprimento em pixels
     */
    public double calcularComprimentoDaRaiz(CvSeq contornoEsqueleto) {
        // The length is the point count of the sequence, not a summed distance, so a diagonal step
        // counts the same as a straight one.
        return contornoEsqueleto.total();
    }

    /**
     * Método que vai calcular a área da raiz
     *
     * @param diametro O diâmetro
     * @param comprimento O comprimento
     * @return Retorna a área da raiz em pixels
     */
    public double calcularAreaDaRaiz(double diametro, double comprimento) {
        // Lateral surface of a cylinder, π·d·L; d = 2 and L = 10 give about 62.83.
        return diametro * Math.PI * comprimento;
    }

    /**
     * Método que vai calcular o volume da raiz em pixels
     *
     * @param diametro    O diametro da raiz
     * @param comprimento O comprimento da raiz
     * @return O volume da raiz em pixels
     */
    public double calcularVolumeDaRaiz(double diametro, double comprimento) {
        // Cylinder volume π·(d/2)²·L; d = 2 and L = 10 give 10π ≈ 31.42.
        return (diametro * diametro / 4) * Math.PI * comprimento;
    }

    /**
     * Método que vai calcular a largura a partir da área e perímetro (em PX)
     *
     * @param perimetro O perímetro da figura
     * @param area      A área da figura
     * @return O diâmetro em PX
     */
    public static double calcularLargura(double perimetro, double area) {
        // Treats the shape as a w × L rectangle, so P = 2(w+L), A = wL and P² − 16A = 4(L−w)²,
        // which makes the result the shorter side w. Example: P = 24 and A = 20 give (24 − √(576 −
        // 320)) / 4 = 2. When P² < 16A, as for a circle, Math.sqrt yields NaN and so does the
        // result.
        return (perimetro - Math.sqrt(Math.pow(perimetro, 2) - 16 * area)) / 4;
    }


    @Override
    public double calcularLargura(CvSeq contorno) {
        double area = calcularArea(contorno);
        double perimetro = calcularPerimetro(contorno);
        // Same rectangle inversion as the static overload, fed by this contour's own area and
        // perimeter.
        return (perimetro - Math.sqrt(Math.pow(perimetro, 2) - 16 * area)) / 4;
    }

    @Override
    public double calcularPerimetro(CvSeq contorno) {
        return cvContourPerimeter(contorno);
    }

    @Override
    public double calcularArea(CvSeq contorno) {
        // The last argument 0 requests an unsigned area, so the contour's orientation does not
        // affect the sign.
        return cvContourArea(contorno, CV_WHOLE_SEQ, 0);
    }

    @Override
    public double calcularVolume(CvSeq contorno) {
        double area = calcularArea(contorno);
        double diametro = calcularLargura(contorno);
        // Area divided by width gives the length of the equivalent rectangle; with w = 2 and A =
        // 20 that is 10, and the volume is 10·2²·π/4 ≈ 31.42.
        double altura = area / diametro;
        return (altura * Math.pow(diametro, 2) * Math.PI) / 4;
    }

    /**
     * Método que vai encontrar os objetos da imagem
     *
     * @param imagem    A imagem
     * @param limiar    O limiar escuro claro
     * @param invertido Não utilizado
     * @param minArea   A área mínima, em pixels, para um objeto ser considerado
     * @param conversor O fator de conversão das medidas (multiplicado por 10)
     * @param linhas    A lista que recebe as medidas calculadas
     * @return A imagem com os objetos pintados de acordo
     */
    @Override
    public IplImage pintarObjetos(IplImage imagem, int limiar, boolean invertido, double minArea, double conversor, ArrayList<Linha> linhas) {
        // Lengths are scaled by conversor once, areas by its square and volumes by its cube. A
        // conversor of 0.05 becomes 0.5, so a 24 px perimeter prints as 12 mm and a 20 px² area as
        // 5 mm².
        conversor *= 10;

        // Drawing goes onto a clone, so the caller's image is left unchanged; copia is a
        // one-channel 8-bit scratch image that cvFindContours may overwrite.
        IplImage pintado = imagem.clone();
        CvSize cvSize = cvSize(imagem.width(), imagem.height());
        IplImage copia = cvCreateImage(cvSize, IPL_DEPTH_8U, 1);

        // The inversion after the binary threshold makes the dark objects
        // non-zero, which is what cvFindContours treats as foreground.
        IplImage cinza = converterImagemParaCinza(imagem);
        // Pixels above limiar become 255 and the rest 0; with limiar 100, a pixel of 80 becomes 0,
        // then 255 after cvNot.
        cvThreshold(cinza, copia, limiar, 255, CV_THRESH_BINARY);
        cvReleaseImage(cinza);
        cvNot(copia, copia);
        CvMemStorage memoria = CvMemStorage.create();
        CvSeq contornos = new CvSeq();

        // CV_RETR_CCOMP puts outer boundaries on the top level and holes as their children, so
        // following h_next visits only outer boundaries. CV_CHAIN_APPROX_NONE keeps every boundary
        // pixel.
        cvFindContours(copia, memoria, contornos, Loader.sizeof(CvContour.class),
                CV_RETR_CCOMP, CV_CHAIN_APPROX_NONE, cvPoint(0, 0));

        CvSeq ptr;
        int cont = 0;
        int excluidos = 0;
        CvPoint p1 = new CvPoint(0, 0);
        CvPoint p2 = new CvPoint(0, 0);

        CvScalar cor_contorno = null; // cores de desenho de contorno

        // Measures are computed for every contour; minArea only decides whether they are drawn and
        // listed.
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

            // An object exactly at minArea is kept. cont counts every outer contour and excluidos
            // those below the limit, and their difference is reported as considered.
            if (area >= minArea) {

                System.out.println("Perímetro:" + perimetro * conversor + " mm");
                System.out.println("Área:" + area * conversor * conversor + " mm²");
                System.out.println("Volume:" + volume * conversor * conversor * conversor + " mm³");
                System.out.println("Largura:" + largura * conversor + " mm");
                System.out.println();

                cvDrawContours(pintado, ptr, cor_contorno, CV_RGB(0, 0, 0), -1, CV_FILLED, 8, cvPoint(0, 0));
                cvDrawRect(pintado, p1, p2, CV_RGB(255, 0, 0), 0, 0, 0);
                // Each kept object adds five rows to linhas, the last an empty pair that separates
                // objects.
                linhas.add(new Linha("Perímetro", perimetro * conversor + " mm"));
                linhas.add(new Linha("Área", area * conversor * conversor + " mm²"));
                linhas.add(new Linha("Volume", volume * conversor * conversor * conversor + " mm³"));
                linhas.add(new Linha("Largura", largura * conversor + " mm"));
                linhas.add(new Linha("", ""));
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
        // The contour sequences live in memoria, so it is released only after the loop has read
        // them all.
        memoria.release();
        return pintado;
    }

    /**
     * Returns the per-pixel absolute difference between the distance transform of img and the
     * skeleton of its inverted grey version. e.clone() only supplies an output image of the
     * skeleton's size and type.
     */
    public IplImage getDist(IplImage img) {
        IplImage t = aplicarTransformadaDaDistancia(img);
        IplImage copia = converterImagemParaCinza(img);
        cvNot(copia, copia);
        IplImage e = esqueletizarImagem(copia);

        IplImage res = e.clone();
        cvAbsDiff(t, e, res);
        return res;
    }

    /**
     * Fills every skeleton contour in cyan with a red bounding box on a clone of the input. Unlike
     * pintarObjetos, the grey image is inverted without a threshold and no contour is filtered by
     * area.
     */
    public IplImage getContornoEsqueleto(IplImage imagem) {
        IplImage pintado = imagem.clone();
        IplImage copia = converterImagemParaCinza(imagem);

        cvNot(copia, copia);

        copia = esqueletizarImagem(copia);

        CvMemStorage memoria = CvMemStorage.create();
        CvSeq contornos = new CvContour(null);

        cvFindContours(copia, memoria, contornos, Loader.sizeof(CvContour.class),
                CV_RETR_CCOMP, CV_CHAIN_APPROX_NONE, cvPoint(0, 0));

        CvSeq ptr;
        CvPoint p1 = new CvPoint(0, 0);
        CvPoint p2 = new CvPoint(0, 0);

        CvScalar cor_contorno = null; // cores de desenho de contorno

        for (ptr = contornos; ptr != null && !ptr.isNull(); ptr = ptr.h_next()) {
            CvRect quad = cvBoundingRect(ptr, 0);
            p1.x(quad.x());
            p2.x(quad.x() + quad.width());
            p1.y(quad.y());
            p2.y(quad.y() + quad.height());
            cor_contorno = CV_RGB(0, 255, 255);

            cvDrawContours(pintado, ptr, cor_contorno, CV_RGB(0, 0, 0), -1, CV_FILLED, 8, cvPoint(0, 0));
            cvDrawRect(pintado, p1, p2, CV_RGB(255, 0, 0), 0, 0, 0);
        }

        return pintado;
    }

    /**
     * For each dark object, prints the point count of its first skeleton contour and the diameter
     * estimates from calcularDiametrosRaiz; nothing is returned.
     */
    public void calcularAtributosGeometricos(IplImage imagem, int limiar) {
        CvSize cvSize = imagem.cvSize();
        IplImage limiarizada = cvCreateImage(cvSize, IPL_DEPTH_8U, 1);

        IplImage cinza = converterImagemParaCinza(imagem);
        cvThreshold(cinza, limiarizada, limiar, 255,
                CV_THRESH_BINARY);
        cvReleaseImage(cinza);

        cvNot(limiarizada, limiarizada); // negativo

        CvContour contornos = new CvContour();
        CvMemStorage memoriaC = CvMemStorage.create();
        CvContour contornosE = new CvContour();
        memoriaE = CvMemStorage.create();

        // Operação geral de contorno
        cvFindContours(limiarizada, memoriaC, contornos,
                Loader.sizeof(CvContour.class), CV_RETR_CCOMP,
                CV_CHAIN_APPROX_NONE, cvPoint(0, 0));

        CvSeq itC;

        for (itC = contornos; itC != null && !itC.isNull(); itC = itC.h_next()) {
            // A fresh zeroed image per object keeps pixels of neighbouring objects out of its
            // skeleton.
            IplImage objeto = cvCreateImage(cvSize, IPL_DEPTH_8U, 1);
            cvZero(objeto);
            // Filled (CV_FILLED) with max_level −1, so only this contour is drawn, on a blank
            // image. The object becomes an isolated solid mask before skeletonizing.
            cvDrawContours(objeto, itC, CV_RGB(255, 255, 255), CV_RGB(0, 0, 0), -1, CV_FILLED, 8, cvPoint(0, 0));

            IplImage esqueletizada = esqueletizarImagem(objeto);

            CvPoint p = new CvPoint(0, 0);
            // q is the number of skeleton contours found for this object; only the first,
            // contornosE, is measured.
            int q = cvFindContours(esqueletizada, memoriaE, contornosE, Loader.sizeof(CvContour.class), CV_RETR_CCOMP, CV_CHAIN_APPROX_NONE, p);

            if (q != 0) {
                System.out.println("Comprimento " + contornosE.total());
                calcularDiametrosRaiz(itC, contornosE);
            }

            // The sequence is cleared and the storage replaced before the next object, so skeleton
            // contours from earlier objects are not kept.
            if (contornosE != null && !contornosE.isNull()) {
                cvClearSeq(contornosE);
            }

            if (memoriaE != null && !memoriaE.isNull()) {
                memoriaE.release();
                memoriaE = null;
            }
            memoriaE = CvMemStorage.create();
            contornosE = new CvContour();
            cvReleaseImage(objeto);
            cvReleaseImage(esqueletizada);
            System.out.println();
        }

        if (contornos != null && !contornos.isNull()) {
            cvClearSeq(contornos);
        }

        memoriaC.release();
        cvReleaseImage(limiarizada);

    }

    /**
     * Finds contours on the grey image without threshold or inversion. CV_CHAIN_APPROX_SIMPLE
     * keeps only the end points of straight runs. The returned sequence lives in memoria, which
     * stays allocated so the sequence remains readable.
     */
    public CvSeq getContornos(IplImage imagem) {
        IplImage copia = converterImagemParaCinza(imagem);
        CvMemStorage memoria = CvMemStorage.create();
        CvSeq contornos = new CvSeq();

        cvFindContours(copia, memoria, contornos, Loader.sizeof(CvContour.class), CV_RETR_CCOMP, CV_CHAIN_APPROX_SIMPLE, cvPoint(0, 0));

        cvReleaseImage(copia);
        return contornos;
    }

    /**
     * Runs the same steps as calcularAtributosGeometricos: threshold and invert, then find outer
     * contours, skeletonize each filled mask and print its length and diameters.
     */
    public void calcularTudo(IplImage imagem, int limiar) {
        CvSize cvSize = imagem.cvSize();
        IplImage limiarizada = cvCreateImage(cvSize, IPL_DEPTH_8U, 1);

        IplImage cinza = converterImagemParaCinza(imagem);
        cvThreshold(cinza, limiarizada, limiar, 255, CV_THRESH_BINARY);
        cvReleaseImage(cinza);

        cvNot(limiarizada, limiarizada); // negativo

        CvContour contornos = new CvContour();
        CvMemStorage memoriaC = CvMemStorage.create();
        CvContour contornosE = new CvContour();
        memoriaE = CvMemStorage.create();

        // Operação geral de contorno
        cvFindContours(limiarizada, memoriaC, contornos,
                Loader.sizeof(CvContour.class), CV_RETR_CCOMP,
                CV_CHAIN_APPROX_NONE, cvPoint(0, 0));

        CvSeq itC;

        for (itC = contornos; itC != null && !itC.isNull(); itC = itC.h_next()) {
            IplImage objeto = cvCreateImage(cvSize, IPL_DEPTH_8U, 1);
            cvZero(objeto);
            cvDrawContours(objeto, itC, CV_RGB(255, 255, 255), CV_RGB(0, 0, 0), -1, CV_FILLED, 8, cvPoint(0, 0));

            IplImage esqueletizada = esqueletizarImagem(objeto);

            CvPoint p = new CvPoint(0, 0);
            int q = cvFindContours(esqueletizada, memoriaE, contornosE, Loader.sizeof(CvContour.class), CV_RETR_CCOMP, CV_CHAIN_APPROX_NONE, p);

            if (q != 0) {
                System.out.println("Comprimento " + contornosE.total());
                calcularDiametrosRaiz(itC, contornosE);
            }

            if (contornosE != null && !contornosE.isNull()) {
                cvClearSeq(contornosE);
            }

            if (memoriaE != null && !memoriaE.isNull()) {
                memoriaE.release();
                memoriaE = null;
            }
            memoriaE = CvMemStorage.create();
            contornosE = new CvContour();
            cvReleaseImage(objeto);
            cvReleaseImage(esqueletizada);
            System.out.println();
        }

        if (contornos != null && !contornos.isNull()) {
            cvClearSeq(contornos);
        }

        memoriaC.release();
        cvReleaseImage(limiarizada);

    }

    /**
     * For each skeleton point, the smallest distance to any outline point is doubled and printed
     * as a diameter estimate. A skeleton point at (5,5) whose nearest outline point is (5,8) gives
     * 2·3 = 6. Every skeleton point is compared with every outline point, so the time grows as
     * m·n.
     */
    private void calcularDiametrosRaiz(CvSeq contorno, CvSeq esqueleto) {
        CvPoint pontoE = null;
        CvPoint pontoC = null;
        int m = esqueleto.total();
        for (int e = 0; e < m; e++) {
            double menorD = Double.MAX_VALUE;
            pontoE = new CvPoint(cvGetSeqElem(esqueleto, e));
            int n = contorno.total();
            for (int c = 0; c < n; c++) {
                pontoC = new CvPoint(cvGetSeqElem(contorno, c));
                double distancia = 2 * Math.sqrt(Math.pow((pontoE.x() - pontoC.x()), 2) + Math.pow((pontoE.y() - pontoC.y()), 2));
                // A skeleton point lying on the outline is counted as 1 rather than 0. With an
                // empty outline, Double.MAX_VALUE is printed.
                if (distancia == 0) {
                    distancia = 1;
                }
                menorD = Math.min(menorD, distancia);
            }

            System.out.println(menorD);
        }
    }

}
