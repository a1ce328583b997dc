/*
 * Builds images in each format with known resolution metadata and checks that ImageData reads
 * their DPI and size. The images are a PNG with and without density, a JPEG whose JFIF header is
 * edited through Image I/O metadata, and a BMP whose header is patched in place.
 */
package drariro.modelo.BO;

import static drariro.Aplicacao.desenho;
import static drariro.Aplicacao.png;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class ImageDataTest {

    @TempDir
    File pasta;

    /**
     * One 30 × 20 image is written in every format.
     */
    private final BufferedImage imagem = desenho(30, 20);

    @Test
    void leODpiEOTamanhoDoPngDoJpegEDoBmp() throws Exception {
        ImageData semDpi = new ImageData(png(imagem, new File(pasta, "sem.png"), 0).getPath());
        assertFalse(semDpi.hasDpiX() || semDpi.hasDpiY());
        assertEquals(30, semDpi.getWidth());
        assertEquals(20, semDpi.getHeight());

        // 11812 pixels per metre × 0.0254 m per inch ≈ 300.02, which is read as 300 DPI.
        ImageData comDpi = new ImageData(png(imagem, new File(pasta, "com.png"), 11812).getPath());
        assertEquals(300, comDpi.getDpiX());
        assertEquals(300, comDpi.getDpiY());

        ImageWriter escritor = ImageIO.getImageWritersByFormatName("jpeg").next();
        IIOMetadata meta = escritor.getDefaultImageMetadata(new ImageTypeSpecifier(imagem), null);
        Element arvore = (Element) meta.getAsTree("javax_imageio_jpeg_image_1.0");
        Element jfif = (Element) arvore.getElementsByTagName("app0JFIF").item(0);
        // resUnits 1 makes the JFIF densities dots per inch, so 200 and 150 are the expected
        // horizontal and vertical DPI.
        jfif.setAttribute("resUnits", "1");
        jfif.setAttribute("Xdensity", "200");
        jfif.setAttribute("Ydensity", "150");
        // The edited tree is set back on the metadata so that the write uses the new densities.
        meta.setFromTree("javax_imageio_jpeg_image_1.0", arvore);
        File jpeg = new File(pasta, "imagem.jpg");
        try (ImageOutputStream saida = ImageIO.createImageOutputStream(jpeg)) {
            escritor.setOutput(saida);
            escritor.write(new IIOImage(imagem, null, meta));
        }
        ImageData dadosJpeg = new ImageData(jpeg.getPath());
        assertEquals(200, dadosJpeg.getDpiX());
        assertEquals(150, dadosJpeg.getDpiY());
        assertEquals(30, dadosJpeg.getWidth());

        File bmp = new File(pasta, "imagem.bmp");
        ImageIO.write(imagem, "bmp", bmp);
        try (RandomAccessFile arquivo = new RandomAccessFile(bmp, "rw")) {
            // biXPelsPerMeter e biYPelsPerMeter do cabecalho, em little endian.
            arquivo.seek(38);
            // RandomAccessFile writes big endian, so the bytes are reversed. 3938 px/m × 0.0254 ≈
            // 100 DPI.
            arquivo.writeInt(Integer.reverseBytes(11812));
            arquivo.writeInt(Integer.reverseBytes(3938));
        }
        ImageData dadosBmp = new ImageData(bmp.getPath());
        assertEquals(300, dadosBmp.getDpiX());
        assertEquals(100, dadosBmp.getDpiY());
        assertEquals(20, dadosBmp.getHeight());
    }
}
