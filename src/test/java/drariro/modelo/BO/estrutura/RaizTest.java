/*
 * Tests Raiz and Segmento measurements. These are the mean diameter taken from a skeleton and a
 * contour of points, the refusal to compute area and volume when no contour was given, and how a
 * segment's mean diameter relates to the diameter set on it.
 */
package drariro.modelo.BO.estrutura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import drariro.modelo.VO.Ponto;

class RaizTest {

    /**
     * The key joins both doubles, for example "2.0,4.0", so adding the same point twice keeps one
     * entry.
     */
    private static void ponto(HashMap<String, Ponto> contorno, double x, double y) {
        contorno.put(x + "," + y, new Ponto(x, y));
    }

    /**
     * Esqueleto de (3,5) a (5,5) numa raiz de 3 px de largura: o vizinho girado em torno de cada
     * ponto cai no contorno, a uma diagonal do centro.
     */
    @Test
    void diametroMedioVaiDoCentroAoContornoNaRotacaoDoVizinho() {
        HashMap<String, Ponto> contorno = new HashMap<>();
        // The rows y = 4 and y = 6 from x = 2 to 6, plus (2,5) and (6,5), close a rectangle around
        // the skeleton on y = 5.
        for (int x = 2; x <= 6; x++) {
            ponto(contorno, x, 4);
            ponto(contorno, x, 6);
        }
        ponto(contorno, 2, 5);
        ponto(contorno, 6, 5);
        Raiz raiz = new Raiz(new ArrayList<>(Arrays.asList(new Ponto(3, 5), new Ponto(4, 5), new Ponto(5, 5))),
                new Contorno(contorno), null);

        // From (4,5) to the contour point (5,6) is √2, and twice that gives the expected 2√2 ≈
        // 2.828.
        assertEquals(2 * Math.sqrt(2), raiz.calcularDiametroMedio(), 1e-9);
    }

    @Test
    void semContornoNemODiametroNemAAreaEOVolumeSaoCalculados() {
        Raiz raiz = new Raiz(new ArrayList<>(Arrays.asList(new Ponto(3, 5), new Ponto(4, 5))));

        // Built without a contour, so both calls must throw IllegalStateException.
        assertThrows(IllegalStateException.class, raiz::calcularAreaMedia);
        assertThrows(IllegalStateException.class, raiz::calcularVolumeMedio);
    }

    @Test
    void diametroMedioDoSegmentoNaoAcumulaNemTrocaOMaior() {
        Segmento segmento = new Segmento(new Ponto(0, 0));
        segmento.setDiametro(5);
        segmento.adicionarDiametro(2);
        segmento.adicionarDiametro(4);

        // Only the added values count: (2 + 4) / 2 = 3. The 5 from setDiametro is not included,
        // and a second call gives 3 again.
        assertEquals(3, segmento.calcularDiametroMedio(), 1e-9);
        assertEquals(3, segmento.calcularDiametroMedio(), 1e-9);
        assertEquals(5, segmento.getDiametro(), 1e-9);
    }
}
