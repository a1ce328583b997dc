/*
 * Builds the main window and the root image processor, hands both to the main controller and
 * starts it on its own thread.
 */
package drariro;

import drariro.controle.ControlePrincipal;
import drariro.grafico.Tela;
import drariro.modelo.BO.ProcessadorRaiz;

public class Main {

    public static void main(String[] args) {

        Tela t = new Tela();
        ProcessadorRaiz p = new ProcessadorRaiz();

        new ControlePrincipal(t, p).start();
    }

}
