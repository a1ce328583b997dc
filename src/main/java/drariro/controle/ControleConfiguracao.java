/*
 * Runs the settings dialog that asks for the real image height and width when the image carries no
 * resolution of its own. The constructor registers a single listener for the window, its buttons
 * and its property changes, then installs numeric fields for both sizes. Ok closes the dialog only
 * when both fields hold text. Any other button, or closing the window, sets the cancel flag
 * instead. The caller reads that flag through isCancelado and clears it with setCancelado(false)
 * before the next use.
 */
package drariro.controle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import drariro.grafico.TelaConfig;
import drariro.modelo.BO.CampoNumerico;
import drariro.modelo.BO.Processador;
import drariro.modelo.VO.Configuracao;

public class ControleConfiguracao {

    private TelaConfig telaConfig = null;
    private Processador processador = null;

    public ControleConfiguracao(TelaConfig tela, Processador p) {
        telaConfig = tela;
        telaConfig.addTelaConfigListener(new TelaConfigListener());
        processador = p;

        inicializar();
    }

    private void inicializar() {
        telaConfig.setCampoAltura(new CampoNumerico(10, 2));
        telaConfig.setCampoLargura(new CampoNumerico(10, 2));
    }

    /**
     * Checks only that each field holds some text, not its value. It shows one message naming
     * every empty field, for example "Preencha o campo 'Altura da Imagem' e 'Largura da Imagem'"
     * when both are empty. It returns true only when both fields are filled.
     */
    private boolean validarCampos() {
        String msg = "Preencha o campo ";
        boolean a, l, res;

        a = !telaConfig.getCampoAltura().getText().isEmpty();
        l = !telaConfig.getCampoLargura().getText().isEmpty();
        res = a && l;

        if (!a && !l) {
            msg += "'Altura da Imagem' e 'Largura da Imagem'";
            JOptionPane.showMessageDialog(telaConfig, msg);
        } else if (!a) {
            msg += "'Altura da Imagem'";
            JOptionPane.showMessageDialog(telaConfig, msg);
        } else if (!l) {
            msg += "'Largura da Imagem'";
            JOptionPane.showMessageDialog(telaConfig, msg);
        }
        return res;
    }

    public boolean isCancelado() {
        return telaConfig.isCancelado();
    }

    public void setCancelado(boolean c) {
        telaConfig.setCancelado(c);
    }

    public void setVisible(boolean v) {
        telaConfig.setVisible(v);
    }

    /**
     * The caller reads the real width and height from this object to work out the resolution.
     */
    public Configuracao getConfiguracao() {
        return telaConfig.getConfiguracao();
    }

    public class TelaConfigListener implements WindowListener, ActionListener, PropertyChangeListener {

        @Override
        public void windowOpened(WindowEvent e) {
        }

        /**
         * Closing from the title bar counts as a cancel, so the caller skips processing.
         */
        @Override
        public void windowClosing(WindowEvent e) {
            telaConfig.setCancelado(true);
            telaConfig.dispose();
        }

        @Override
        public void windowClosed(WindowEvent e) {
        }

        @Override
        public void windowIconified(WindowEvent e) {
        }

        @Override
        public void windowDeiconified(WindowEvent e) {
        }

        @Override
        public void windowActivated(WindowEvent e) {
        }

        @Override
        public void windowDeactivated(WindowEvent e) {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Assumes every action comes from a JButton, so any other source fails with a
            // ClassCastException.
            JButton btn = (JButton) e.getSource();

            // Only a button labelled exactly "Ok" can confirm. With an empty field, Ok leaves the
            // dialog open after the warning. Every other button cancels.
            if ("Ok".equals(btn.getText())) {
                if (validarCampos()) {
                    telaConfig.dispose();
                }
            } else {
                telaConfig.setCancelado(true);
                telaConfig.dispose();
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            telaConfig.setAreaMinima(telaConfig.getAreaMinima());
        }
    }
}
