/*
 * A gray 200 bar of 30 × 6 px on a black 40 × 20 grayscale image is converted to an IplImage and
 * thinned by both Esqueleto and ProcessadorRaiz. Each result must keep some nonzero pixels, so
 * gray values must be thresholded before thinning.
 */
package drariro.modelo.BO;

import static com.googlecode.javacv.cpp.opencv_core.cvCountNonZero;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import org.junit.jupiter.api.Test;

class EsqueletoTest {

    @Test
    void tonsDeCinzaSaoLimiarizadosAntesDoAfinamento() {
        BufferedImage cinza = new BufferedImage(40, 20, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = cinza.createGraphics();
        g.setColor(new Color(200, 200, 200));
        g.fillRect(5, 7, 30, 6);
        g.dispose();
        IplImage imagem = IplImage.createFrom(cinza);

        assertTrue(cvCountNonZero(Esqueleto.esqueletizarImagem(imagem)) > 0);
        assertTrue(cvCountNonZero(new ProcessadorRaiz().esqueletizarImagem(imagem)) > 0);
    }
}
