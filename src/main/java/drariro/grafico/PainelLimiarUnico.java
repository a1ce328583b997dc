package drariro.grafico;

import drariro.controle.ConteudoListener;

/**
 * Painel com o limiar unico (0 a 255) aplicado a imagem e a porcentagem de
 * pixels pretos que ele deixa.
 *
 */
public class PainelLimiarUnico extends javax.swing.JPanel {

    private javax.swing.JLabel lblPorcentagem;
    private javax.swing.JSlider sldLimiar;

    /**
     * Construtor do painel.
     */
    public PainelLimiarUnico() {
        initComponents();
    }

    /**
     * Inicializa os componentes graficos do painel.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        sldLimiar = new javax.swing.JSlider();
        lblPorcentagem = new javax.swing.JLabel();

        setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Limiar",
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Tahoma", 0, 12)));

        sldLimiar.setMaximum(255);
        sldLimiar.setValue(128);
        sldLimiar.setToolTipText("128");
        sldLimiar.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sldLimiarStateChanged(evt);
            }
        });

        lblPorcentagem.setFont(new java.awt.Font("Tahoma", 0, 12));
        lblPorcentagem.setText("0%");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(sldLimiar, javax.swing.GroupLayout.PREFERRED_SIZE, 256, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblPorcentagem, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(sldLimiar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblPorcentagem)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Avisa os listeners a cada valor do slider, inclusive durante o arraste.
     */
    private void sldLimiarStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_sldLimiarStateChanged
        this.sldLimiar.setToolTipText(this.getLimiar() + "");
        for (ConteudoListener listener : listenerList.getListeners(ConteudoListener.class)) {
            listener.mudouLimiar();
        }
    }//GEN-LAST:event_sldLimiarStateChanged

    /**
     * Obtem o limiar escolhido.
     *
     * @return o limiar, de 0 a 255.
     */
    public int getLimiar() {
        return this.sldLimiar.getValue();
    }

    /**
     * Exibe a porcentagem de pixels pretos.
     *
     * @param porcentagem texto da porcentagem, por exemplo "75%".
     */
    public void setPorcentagem(String porcentagem) {
        this.lblPorcentagem.setText(porcentagem);
    }

    /**
     * Habilita ou desabilita o painel junto com o slider.
     */
    @Override
    public void setEnabled(boolean habilitado) {
        super.setEnabled(habilitado);
        this.sldLimiar.setEnabled(habilitado);
    }

    /**
     * Adiciona o Listener manipulador do evento de mudanca do limiar.
     *
     * @param listener Listener manipulador do evento.
     */
    public void addEventoConteudoListener(ConteudoListener listener) {
        this.listenerList.add(ConteudoListener.class, listener);
    }
}
