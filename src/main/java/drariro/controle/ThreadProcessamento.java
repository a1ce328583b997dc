/*
 * Runs root feature extraction and classification off the calling thread. run extracts features
 * from its image at its scale and classifies them in POR_DIAMETRO_DETALHADO mode into table rows.
 * With a controller, it hands the rows over and shows the estimation window. Built without one, it
 * keeps the rows for getLinhas.
 */
package drariro.controle;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import drariro.modelo.BO.Classificador;
import drariro.modelo.BO.Extrator;
import drariro.modelo.BO.planilha.componente.Linha;
import drariro.modelo.VO.Escala;

public class ThreadProcessamento extends Thread {

    private ImageIcon imagem;
    private Escala escala;
    /**
     * Starts empty, so getLinhas returns an empty list rather than null when called before run.
     */
    private List<Linha> linhas = new ArrayList<>();
    private ControleEstimativa ctrlEstimativa;

    public ThreadProcessamento(ImageIcon imagem, Escala escala, ControleEstimativa ctrlEstimativa) {
        // Works on its own icon and Escala objects built from the arguments, not on the caller's
        // objects.
        this.imagem = new ImageIcon(imagem.getImage());
        this.escala = new Escala(escala);
        this.ctrlEstimativa = ctrlEstimativa;
    }

    /**
     * Leaves ctrlEstimativa unset, so run keeps its rows for getLinhas.
     */
    public ThreadProcessamento(ImageIcon imagem, Escala escala) {
        this.imagem = new ImageIcon(imagem.getImage());
        this.escala = new Escala(escala);
    }

    @Override
    public void run() {
        Classificador classificador = new Classificador(Classificador.POR_DIAMETRO_DETALHADO);
        linhas = classificador.classificarRaizes(Extrator.extrairCaracteristicasHash(imagem, escala));

        if (ctrlEstimativa != null) {
            ctrlEstimativa.addLinhas(linhas);
            ctrlEstimativa.setVisible(true);

            // The list is emptied after the hand-over, so getLinhas returns an empty list when a
            // controller was given.
            linhas.clear();
        }
    }

    public Escala getEscala() {
        return escala;
    }

    /**
     * The image and scale are read only when run starts, so these setters must be called before
     * start to take effect.
     */
    public void setEscala(Escala escala) {
        this.escala = escala;
    }

    public ImageIcon getImagem() {
        return imagem;
    }

    public void setImagem(ImageIcon imagem) {
        this.imagem = imagem;
    }

    public List<Linha> getLinhas() {
        return linhas;
    }

    public void setLinhas(List<Linha> linhas) {
        this.linhas = linhas;
    }

}
