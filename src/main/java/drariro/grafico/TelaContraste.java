/*
 * Shows a window with two sliders, contrast and brightness, each beside a read-only text field
 * that displays its value. When either slider moves, its handler first calls mudouContrasteBrilho
 * on every registered ConteudoListener and then writes the new value into the slider's tooltip and
 * text field. Listeners read the current values back through getBrilho and getContraste. The
 * constructor builds the components first and then sets ranges and starting values, so those
 * setValue calls already run the change handlers and fill both fields before the window opens.
 */
package drariro.grafico;

import javax.swing.event.EventListenerList;

import drariro.controle.ConteudoListener;

/**
 * Tela utilizada para configurar o filtro utilizado.
 *
 */
public class TelaContraste extends javax.swing.JFrame {

    /**
     * Keeps the registered ConteudoListener objects as class and listener pairs. The constructor
     * registers no listeners, so the slider changes made during construction only update the text
     * fields.
     */
    protected EventListenerList listenerList = new EventListenerList();
    private javax.swing.JPanel pnlBrilho;
    private javax.swing.JPanel pnlContraste;
    private javax.swing.JSlider sldBrilho;
    private javax.swing.JSlider sldContraste;
    private javax.swing.JTextField valorBrilho;
    private javax.swing.JTextField valorContraste;

    /**
     * Construtor da tela.
     */
    public TelaContraste() {
        // This order is required: initComponents creates the sliders, and inicializar would fail
        // on null sliders if it ran first.
        initComponents();
        inicializar();
    }

    private void inicializar() {
        // A no-argument JSlider starts at range 0 to 100 with value 50. Setting 0 first and then
        // widening the range gives a value of 0 in the range -255 to 255, and each change runs
        // sldBrilhoStateChanged, so valorBrilho already reads "0.0".
        sldBrilho.setValue(0);
        sldBrilho.setMinimum(-255);
        sldBrilho.setMaximum(255);

        // The slider model keeps the value inside the minimum and maximum set at that moment, so
        // the range is widened before the starting value is set.
        sldContraste.setMinimum(-5555);
        sldContraste.setMaximum(5555);
        // After this line getContraste returns 1000.0, and the contrast field shows "1000.0".
        sldContraste.setValue(1000);
    }

    /**
     * Inicializa os componentes graficos da tela.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component must exist before the listeners and layout groups below refer to them.
        pnlContraste = new javax.swing.JPanel();
        sldContraste = new javax.swing.JSlider();
        valorContraste = new javax.swing.JTextField();
        pnlBrilho = new javax.swing.JPanel();
        sldBrilho = new javax.swing.JSlider();
        valorBrilho = new javax.swing.JTextField();

        // Closing the window disposes this frame only and does not end the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        pnlContraste.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Contraste",
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Tahoma", 0, 14)));
        pnlContraste.setFont(new java.awt.Font("Tahoma", 0, 12));

        // The handler does not check getValueIsAdjusting, so during a drag listeners are called
        // once for each value the slider passes through, not only when the mouse is released.
        sldContraste.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sldContrasteStateChanged(evt);
            }
        });

        // The field only displays the slider value. Because it is not editable, typing cannot
        // change a value, and its action handler has no body.
        valorContraste.setEditable(false);
        valorContraste.setFont(new java.awt.Font("Tahoma", 0, 12));
        valorContraste.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                valorContrasteActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlContrasteLayout = new javax.swing.GroupLayout(pnlContraste);
        pnlContraste.setLayout(pnlContrasteLayout);
        // The contrast slider is fixed at a preferred width of 333 pixels and its field at 45. The
        // trailing gap can stretch, so a wider panel adds space on the right instead of stretching
        // the controls.
        pnlContrasteLayout.setHorizontalGroup(
                pnlContrasteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlContrasteLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(sldContraste, javax.swing.GroupLayout.PREFERRED_SIZE, 333, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(valorContraste, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlContrasteLayout.setVerticalGroup(
                pnlContrasteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlContrasteLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlContrasteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(valorContraste, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(sldContraste, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The brightness panel repeats the contrast panel's border and fonts, using a slider width
        // of 332 and fixed trailing gaps of 11 and 21.
        pnlBrilho.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Brilho",
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Tahoma", 0, 14)));
        pnlBrilho.setFont(new java.awt.Font("Tahoma", 0, 12));

        sldBrilho.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sldBrilhoStateChanged(evt);
            }
        });

        valorBrilho.setEditable(false);
        valorBrilho.setFont(new java.awt.Font("Tahoma", 0, 12));
        valorBrilho.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                valorBrilhoActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlBrilhoLayout = new javax.swing.GroupLayout(pnlBrilho);
        pnlBrilho.setLayout(pnlBrilhoLayout);
        pnlBrilhoLayout.setHorizontalGroup(
                pnlBrilhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlBrilhoLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(sldBrilho, javax.swing.GroupLayout.PREFERRED_SIZE, 332, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(valorBrilho, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(11, Short.MAX_VALUE))
        );
        pnlBrilhoLayout.setVerticalGroup(
                pnlBrilhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlBrilhoLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlBrilhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(valorBrilho, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(sldBrilho, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(21, Short.MAX_VALUE))
        );

        // The content pane puts the contrast panel above the brightness panel. Only the brightness
        // panel may grow horizontally, up to Short.MAX_VALUE.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(10, 10, 10)
                                                .addComponent(pnlContraste, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(pnlBrilho, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(pnlContraste, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlBrilho, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        // pack sizes the frame to the preferred sizes computed by the layouts above, so the window
        // has no hard-coded size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void sldBrilhoStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_sldBrilhoStateChanged
        // The slider model already holds the new value when this runs, so a listener that calls
        // getBrilho here sees it, even though the text field still shows the previous value.
        acionaEventoMudancaValores();

        // getBrilho returns a double, so the concatenation includes a decimal part: a slider value
        // of -12 is displayed as "-12.0".
        String valor = this.getBrilho() + "";
        this.sldBrilho.setToolTipText(valor);
        this.valorBrilho.setText(valor);
    }//GEN-LAST:event_sldBrilhoStateChanged

    private void valorBrilhoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_valorBrilhoActionPerformed
    }//GEN-LAST:event_valorBrilhoActionPerformed

    private void sldContrasteStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_sldContrasteStateChanged
        acionaEventoMudancaValores();

        // As with brightness, a contrast of 1000 is shown as "1000.0". The field is 45 pixels
        // wide, so long values such as "-5555.0" may not fit.
        String valor = this.getContraste() + "";
        this.sldContraste.setToolTipText(valor);
        this.valorContraste.setText(valor);
    }//GEN-LAST:event_sldContrasteStateChanged

    private void valorContrasteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_valorContrasteActionPerformed
    }//GEN-LAST:event_valorContrasteActionPerformed

    /**
     * Obtem o valor Brilho.
     *
     * @return o valor Brilho.
     */
    public double getBrilho() {
        // The slider's int value is widened to double. It always lies within -255 to 255 because
        // the model clamps it to the range set in inicializar.
        return this.sldBrilho.getValue();
    }

    /**
     * Obtem o valor Contraste.
     *
     * @return o valor Contraste.
     */
    public double getContraste() {
        // The value is always in -5555 to 5555. A value of 1000 is returned as 1000.0.
        return this.sldContraste.getValue();
    }

    /**
     * Adiciona o Listerner manipulador do evento de modificacao do valor dos
     * sliders.
     *
     * @param listener Listener manipulador do evento.
     */
    public void addTelaContrasteListener(ConteudoListener listener) {
        // EventListenerList ignores a null listener. Adding the same listener twice stores two
        // entries, and the listener is then notified twice for each slider change.
        this.listenerList.add(ConteudoListener.class, listener);
    }

    /**
     * Remove o Listerner manipulador do evento de modificacao do valor dos
     * sliders.
     *
     * @param listener Listener manipulador do evento.
     */
    public void removeTelaContrasteListener(ConteudoListener listener) {
        // Each call removes a single matching entry, so a listener added twice needs two calls
        // before it stops being notified.
        this.listenerList.remove(ConteudoListener.class, listener);
    }

    private void acionaEventoMudancaValores() {
        // getListenerList returns a snapshot array of alternating class and listener entries.
        // Adding or removing listeners during the loop therefore does not change the current
        // notification pass.
        Object[] listeners = this.listenerList.getListenerList();
        // The index moves two at a time. Even positions hold the registration class and the next
        // position holds the listener, so listeners are called in the order they were added.
        for (int i = 0; i < listeners.length; i = i + 2) {
            // The class is compared by identity, so only entries registered under
            // ConteudoListener.class are called. Entries that other code adds to the protected
            // list under another class are skipped.
            if (listeners[i] == ConteudoListener.class) {
                ((ConteudoListener) listeners[i + 1]).mudouContrasteBrilho();
            }
        }
    }
}
