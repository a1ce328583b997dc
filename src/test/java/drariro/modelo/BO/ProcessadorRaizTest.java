/*
 * Tests ProcessadorRaiz on small images: measuring an image with nothing to find, scaling lengths,
 * areas and volumes by a factor, the area of a contour too thin to enclose pixels, and loading a
 * file that no image reader accepts. Results are read back from the Linha rows that the measuring
 * overloads fill.
 */
package drariro.modelo.BO;

import static com.googlecode.javacv.cpp.opencv_core.cvNot;
import static com.googlecode.javacv.cpp.opencv_imgproc.cvBoundingRect;
import static drariro.Aplicacao.desenho;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import com.googlecode.javacv.cpp.opencv_core.CvSeq;
import com.googlecode.javacv.cpp.opencv_core.IplImage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import drariro.modelo.VO.Linha;

/**
 * Contornos, areas e arquivos do processador que a tela principal usa.
 */
class ProcessadorRaizTest {

    private final ProcessadorRaiz processador = new ProcessadorRaiz();

    /**
     * Parses column 1 of row i, dropping anything after the first space, so rows written as text
     * can be compared as numbers.
     */
    private static double valor(ArrayList<Linha> linhas, int i) {
        return Double.parseDouble(linhas.get(i).getColuna(1).toString().split(" ")[0]);
    }

    @Test
    void imagemSemObjetosNaoTemContornosParaMedir() {
        IplImage branca = IplImage.createFrom(desenho(60, 40));
        ArrayList<Linha> linhas = new ArrayList<>();

        // Several overloads run on the same image. Apart from the first row's value, the test only
        // needs them to finish without throwing.
        processador.pintarObjetos(branca, 128, false, 0, 1, linhas);
        processador.pintarObjetos(branca, 128, 128, 128, false, 0);
        processador.calcularAtributosGeometricos(branca, 128);

        assertEquals("0", linhas.get(0).getColuna(1));
    }

    @Test
    void areaEVolumeComFatorUsamSeuQuadradoESeuCubo() {
        IplImage imagem = IplImage.createFrom(desenho(60, 40, new int[]{10, 10, 20, 8}));
        ArrayList<Linha> pixels = new ArrayList<>();
        ArrayList<Linha> cm = new ArrayList<>();

        // The same image is measured twice, once without a factor and once with 0.5, so each row
        // can be compared directly.
        processador.pintarObjetos(imagem, 128, 128, 128, false, 0, pixels);
        processador.pintarObjetos(imagem, 128, 128, 128, false, 0, 0.5, cm);

        // Row 0 scales by 0.5, row 1 by 0.5² = 0.25 and row 2 by 0.5³ = 0.125. For example, 16 in
        // pixels would become 8, 4 and 2.
        assertEquals(valor(pixels, 0) * 0.5, valor(cm, 0), 1e-9);
        assertEquals(valor(pixels, 1) * 0.25, valor(cm, 1), 1e-9);
        assertEquals(valor(pixels, 2) * 0.125, valor(cm, 2), 1e-9);
    }

    /**
     * Uma diagonal de 1 px, de (5,5) a (13,13), sem area, e um pixel solto em (7,10), dentro do seu
     * retangulo e a tres colunas da diagonal.
     */
    @Test
    void contornoSemAreaContaSoOsPixelsLigadosAEle() {
        BufferedImage desenho = new BufferedImage(20, 20, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = desenho.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 20, 20);
        g.setColor(Color.BLACK);
        g.drawLine(5, 5, 13, 13);
        g.fillRect(7, 10, 1, 1);
        g.dispose();
        IplImage binarizada = IplImage.createFrom(desenho);
        IplImage objetos = binarizada.clone();
        // Inverting turns the black strokes into non-zero pixels, and OpenCV contour finding
        // treats non-zero pixels as objects.
        cvNot(objetos, objetos);
        CvSeq contorno = processador.getContornos(objetos);
        // Picks the contour whose bounding box is 9 wide, which is the diagonal over columns 5 to
        // 13. If no contour matches, h_next returns null and the loop fails.
        while (cvBoundingRect(contorno, 0).width() != 9) {
            contorno = contorno.h_next();
        }

        // A one-pixel line encloses no polygon area.
        assertEquals(0, processador.calcularArea(contorno), 0);
        // With the binarised image, the 9 diagonal pixels are counted, but the loose pixel is not,
        // even inside the box.
        assertEquals(9, processador.calcularArea(contorno, binarizada), 0);
    }

    @Test
    void arquivoQueNenhumLeitorAceitaNaoECarregado(@TempDir File pasta) throws Exception {
        // The .png name must not make the text file load; the processor has to return null.
        File texto = Files.writeString(new File(pasta, "texto.png").toPath(), "texto").toFile();

        assertNull(processador.carregarImagemDir(texto.getPath()));
    }
}
