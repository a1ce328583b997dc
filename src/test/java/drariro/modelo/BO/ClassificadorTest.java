/*
 * Feeds Classificador hand-made root rows and checks the detailed grouping by diameter. It checks
 * the class order, the SubTotal and Média rows after each class, and Total and Média do Total at
 * the end. It also checks that the input list is consumed.
 */
package drariro.modelo.BO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import drariro.modelo.BO.planilha.componente.Linha;

class ClassificadorTest {

    /**
     * Uma raiz com area e volume proporcionais ao comprimento.
     */
    private static Linha raiz(String numero, double comprimento, double diametro) {
        // Area 2 × length and volume 3 × length keep the expected sums simple.
        return new Linha(new ArrayList<Object>(Arrays.asList(0, numero, comprimento, diametro, 2 * comprimento, 3 * comprimento)));
    }

    private static double valor(Linha linha, int coluna) {
        return Double.parseDouble(linha.getElemento(coluna).toString());
    }

    @Test
    void agrupaPorClasseDeDiametroComSubtotaisMediasETotal() {
        List<Linha> raizes = new ArrayList<>();
        raizes.add(new Linha(new ArrayList<Object>(Arrays.asList("Classe ", "Raíz ", "C", "D", "A", "V")),
                Linha.TipoLinha.CABECALHO));
        // Diameters straddle the class limits: 0.49 falls in class 1, 0.5 and 0.99 in class 2, 1.0
        // and 2.0 in class 3, and 2.01 in class 4.
        raizes.add(raiz("1", 10, 2.01));
        raizes.add(raiz("2", 1, 0.49));
        raizes.add(raiz("3", 4, 1.0));
        raizes.add(raiz("4", 2, 0.5));
        raizes.add(raiz("5", 6, 2.0));
        raizes.add(raiz("6", 3, 0.99));

        List<Linha> linhas = new Classificador(Classificador.POR_DIAMETRO_DETALHADO).classificarRaizes(raizes);

        String[] rotulos = {"2", "SubTotal 1", "Média 1", "4", "6", "SubTotal 2", "Média 2", "3", "5", "SubTotal 3",
            "Média 3", "1", "SubTotal 4", "Média 4", "Total", "Média do Total"};
        assertEquals(rotulos.length, linhas.size());
        for (int i = 0; i < rotulos.length; i++) {
            assertEquals(rotulos[i], linhas.get(i).getElemento(1));
        }
        // 0 skips the SubTotal and Média rows.
        int[] classes = {1, 0, 0, 2, 2, 0, 0, 3, 3, 0, 0, 4};
        for (int i = 0; i < classes.length; i++) {
            if (classes[i] != 0) {
                assertEquals(classes[i], linhas.get(i).getElemento(0));
            }
        }
        Linha subTotal2 = linhas.get(5);
        assertEquals(Linha.TipoLinha.TOTAL, subTotal2.getTipo());
        // Class 2 holds roots 4 and 6: lengths 2 + 3 = 5, diameters 0.5 + 0.99 = 1.49, areas 10
        // and volumes 15. The mean halves these values.
        assertEquals(5, valor(subTotal2, 2), 1e-9);
        assertEquals(1.49, valor(subTotal2, 3), 1e-9);
        assertEquals(10, valor(subTotal2, 4), 1e-9);
        assertEquals(15, valor(subTotal2, 5), 1e-9);
        Linha media2 = linhas.get(6);
        assertEquals(Linha.TipoLinha.MEDIA, media2.getTipo());
        assertEquals(2.5, valor(media2, 2), 1e-9);
        assertEquals(0.745, valor(media2, 3), 1e-9);
        assertEquals(10, valor(linhas.get(9), 2), 1e-9);
        assertEquals(10, valor(linhas.get(12), 2), 1e-9);
        // All six lengths sum to 26 and the diameters to 6.99, and the final mean divides by 6.
        assertEquals(26, valor(linhas.get(14), 2), 1e-9);
        assertEquals(6.99, valor(linhas.get(14), 3), 1e-9);
        assertEquals(26.0 / 6, valor(linhas.get(15), 2), 1e-9);
        // The header row is dropped from the output, and the input list is left empty.
        assertTrue(raizes.isEmpty());
    }

    @Test
    void oTipoDetalhadoValeEmCadaChamada() {
        Classificador classificador = new Classificador(Classificador.POR_DIAMETRO_DETALHADO);
        for (int chamada = 0; chamada < 2; chamada++) {
            // A fresh list is built for each call, since classifying empties it. One root gives
            // five rows.
            List<Linha> linhas = classificador.classificarRaizes(new ArrayList<>(Arrays.asList(raiz("1", 10, 0.3))));

            assertEquals(5, linhas.size());
            assertEquals("1", linhas.get(0).getElemento(1));
        }
    }
}
