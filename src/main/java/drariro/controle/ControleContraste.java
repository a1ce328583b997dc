/*
 * Thin wrapper over the lighting window that shows or hides it and reads its current contrast and
 * brightness values.
 */
package drariro.controle;

import drariro.grafico.TelaContraste;

public class ControleContraste {

    private TelaContraste contraste;

    public ControleContraste(TelaContraste tela) {
        contraste = tela;
    }

    public void setVisible(boolean isVisible) {
        contraste.setVisible(isVisible);
    }

    public double getContraste() {
        return contraste.getContraste();
    }

    public double getBrilho() {
        return contraste.getBrilho();
    }

}
