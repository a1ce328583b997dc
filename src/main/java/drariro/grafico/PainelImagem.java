package drariro.grafico;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import drariro.controle.ConteudoListener;
import drariro.controle.EventoConteudo;

/**
 * Painel com titulo que exibe uma imagem em tamanho real.
 *
 */
public class PainelImagem extends javax.swing.JPanel {

    private ImageIcon imagem;
    private String titulo = "";
    private javax.swing.JLabel lblImagem;

    /**
     * Construtor do painel.
     */
    public PainelImagem() {
        initComponents();
    }

    /**
     * Inicializa os componentes graficos do painel.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblImagem = new javax.swing.JLabel();

        setBorder(javax.swing.BorderFactory.createTitledBorder(null, titulo,
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Tahoma", 0, 12)));
        setLayout(new java.awt.BorderLayout());

        lblImagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        add(lblImagem, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Obtem o titulo do painel.
     *
     * @return o titulo do painel.
     */
    public String getTitulo() {
        return titulo;
    }

    /**
     * Altera o titulo do painel, exibido na borda.
     *
     * @param titulo novo titulo.
     */
    public void setTitulo(String titulo) {
        this.titulo = titulo;
        ((javax.swing.border.TitledBorder) getBorder()).setTitle(titulo);
        repaint();
    }

    /**
     * Obtem a imagem exibida.
     *
     * @return a imagem exibida, ou null antes da primeira.
     */
    public ImageIcon getImagem() {
        return imagem;
    }

    /**
     * Le e exibe a imagem de um arquivo em qualquer formato que o ImageIO leia.
     *
     * @param caminho caminho do arquivo.
     */
    public void setImagem(String caminho) {
        try {
            setImagem(new ImageIcon(ImageIO.read(new File(caminho))));
        } catch (IOException ex) {
            Logger.getLogger(PainelImagem.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Exibe a imagem e avisa os listeners da mudanca.
     *
     * @param imagem nova imagem.
     */
    public void setImagem(ImageIcon imagem) {
        this.imagem = imagem;
        lblImagem.setIcon(imagem);
        revalidate();
        acionaEventoMudancaImagem();
    }

    /**
     * Adiciona o Listener manipulador do evento de mudanca da imagem.
     *
     * @param listener Listener manipulador do evento.
     */
    public void addEventoConteudoListener(ConteudoListener listener) {
        this.listenerList.add(ConteudoListener.class, listener);
    }

    private void acionaEventoMudancaImagem() {
        EventoConteudo evt = new EventoConteudo(this);
        for (ConteudoListener listener : listenerList.getListeners(ConteudoListener.class)) {
            listener.mudouImagem(evt);
        }
    }
}
