/*
 * Links the open-file window to the data of the image the user picks. An inner listener records
 * the absolute path of the latest selection that is a regular file. When the window fires the
 * approve command and a path has been recorded, the listener stores the path in the window and
 * loads an ImageData from it. Any action then hides the window. Callers read the results later
 * through getDiretorioImagem and getImagemDados.
 */
package drariro.controle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import drariro.grafico.TelaAbrirImagem;
import drariro.modelo.BO.ImageData;
import drariro.modelo.BO.Processador;

public class ControleAbrirImagem {

    private TelaAbrirImagem telaAbrir = null;
    private Processador processador = null;
    private ImageData imagemDados = null;

    public ControleAbrirImagem(TelaAbrirImagem telaAbrir, Processador processador) {
        this.processador = processador;

        this.telaAbrir = telaAbrir;
        this.telaAbrir.addTelaAbrirListener(new TelaAbrirListener());
    }

    public void setVisible(boolean v) {
        this.telaAbrir.setVisible(v);
    }

    public String getDiretorioImagem() {
        return telaAbrir.getDiretorioImagem();
    }

    /**
     * Null until the user approves a file, because the ImageData is built only in the approve
     * branch of the listener.
     */
    public ImageData getImagemDados() {
        return imagemDados;
    }

    public class TelaAbrirListener implements ActionListener, PropertyChangeListener, KeyListener {

        private boolean escolhido = false;
        /**
         * Empty until a regular file has been selected, and approving while it is still empty
         * loads nothing.
         */
        private String dir = "";

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();

            if (cmd.equals("ApproveSelection") && !dir.isEmpty()) {
                telaAbrir.setDiretorioImagem(dir);
                imagemDados = new ImageData(dir);
            }

            // Runs for every action command, cancel included, so the window always closes after a
            // button press.
            telaAbrir.setVisible(false);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            String propriedade = evt.getPropertyName();

            if (propriedade.equals("directoryChanged")) {
                // A new folder in the chooser refreshes the window's own directory state.
                telaAbrir.setDiretorio();

            } else if (propriedade.equals("SelectedFileChangedProperty")) {
                // The new value of this property is the selected File. Null values and folders
                // leave dir unchanged.
                File f = (File) evt.getNewValue();

                if (f != null && f.isFile()) {
                    dir = f.getAbsolutePath();
                    // The image data is built only when the user approves this file.
                    escolhido = true;
                } else {
                    escolhido = false;
                }
            }
        }

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // After each key release the window refreshes its path text from what the user typed.
            telaAbrir.setTextoDiretorio();
        }
    }
}
