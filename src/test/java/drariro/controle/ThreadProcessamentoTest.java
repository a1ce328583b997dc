/*
 * Runs ThreadProcessamento on one drawn root without any window. It checks that the thread ends
 * without an uncaught exception and keeps five rows, with Total at index 3.
 */
package drariro.controle;

import static drariro.Aplicacao.desenho;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

import drariro.modelo.BO.planilha.componente.Linha;
import drariro.modelo.VO.Escala;

class ThreadProcessamentoTest {

    @Test
    void semControleDeEstimativaGuardaAsLinhas() throws Exception {
        ThreadProcessamento t = new ThreadProcessamento(new ImageIcon(desenho(300, 200, new int[]{50, 20, 200, 10})),
                new Escala(300, 300, "mm"));
        // An exception inside the thread would not fail the test on its own, so the handler keeps
        // it for the check after join.
        Throwable[] erro = new Throwable[1];
        t.setUncaughtExceptionHandler((thread, ex) -> erro[0] = ex);

        t.start();
        t.join();

        assertNull(erro[0]);
        List<Linha> linhas = t.getLinhas();
        assertEquals(5, linhas.size());
        assertEquals("Total", linhas.get(3).getElemento(1));
    }
}
