/*
 * Tests Imagem's conversions. Small IplImages are filled with one colour, converted to an icon,
 * and the RGB of one pixel is read back. A three-channel image must also stay three-channel when
 * passed through converterImagemParaRGB.
 */
package drariro.modelo.BO;

import static drariro.Aplicacao.desenho;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import org.junit.jupiter.api.Test;

class ImagemTest {

    /**
     * Fills a 3 by 2 image of the given type with one colour. createFrom makes a one-channel
     * IplImage from TYPE_BYTE_GRAY and a three-channel one from any other type.
     */
    private static IplImage preenchida(int tipo, Color cor) {
        BufferedImage imagem = new BufferedImage(3, 2, tipo);
        Graphics2D g = imagem.createGraphics();
        g.setColor(cor);
        g.fillRect(0, 0, 3, 2);
        g.dispose();
        return IplImage.createFrom(imagem);
    }

    private static int rgb(ImageIcon icone) {
        // Reads the bottom-right pixel and masks off the alpha byte, so only 0xRRGGBB is compared.
        return ((BufferedImage) icone.getImage()).getRGB(2, 1) & 0xFFFFFF;
    }

    @Test
    void conversaoManualLevaCinzaECorParaRgb() {
        assertEquals(0x646464, rgb(Imagem.toImageIconManual(preenchida(BufferedImage.TYPE_BYTE_GRAY, new Color(100, 100, 100)))));
        // 30, 20, 10 must give 0x1E140A, so red comes back in the high byte.
        assertEquals(0x1E140A, rgb(Imagem.toImageIconManual(preenchida(BufferedImage.TYPE_INT_RGB, new Color(30, 20, 10)))));
    }

    @Test
    void imagemDeTresCanaisJaERgb() {
        assertEquals(3, Imagem.converterImagemParaRGB(IplImage.createFrom(desenho(4, 4))).nChannels());
    }
}
