/*
 * Registry of PainelImagem panels keyed by the title each has when added; adding a second panel
 * with the same title replaces the first.
 */
package drariro.modelo.VO;

import java.util.HashMap;

import javax.swing.ImageIcon;

import drariro.grafico.PainelImagem;

public class ListaResultado {

    private HashMap<String, PainelImagem> lista = new HashMap<String, PainelImagem>();

    public ListaResultado() {
    }

    public void addPainelImagem(PainelImagem p) {
        lista.put(p.getTitulo(), p);
    }

    public PainelImagem removePainelImagem(String nome) {
        return lista.remove(nome);
    }

    public void removerTodos() {
        lista.clear();
    }

    /**
     * The name must be registered: an unknown name leaves p null and the call throws
     * NullPointerException, as in setImagem.
     */
    public ImageIcon getImagem(String nome) {
        PainelImagem p = lista.get(nome);
        return p.getImagem();
    }

    public PainelImagem getPainelImagem(String nome) {
        return lista.get(nome);
    }

    public void setImagem(String nome, ImageIcon imagem) {
        PainelImagem p = lista.get(nome);
        p.setImagem(imagem);
    }
}
