/*
 * Main controller. It runs as a thread whose only job is to show the main window, while its
 * constructor builds the settings, estimation, lighting and open-file controllers with their
 * windows. An inner listener is registered on the main window and on the lighting window. It
 * dispatches menu commands by their action text, rebuilds the thresholded and contrast panels when
 * those settings change, and tears everything down when the main window closes. The processing
 * command reads image data that the open-file controller sets only after a file is approved, so an
 * image has to be opened first.
 */
package drariro.controle;

import com.googlecode.javacv.cpp.opencv_core.CvSize;
import com.googlecode.javacv.cpp.opencv_core.IplImage;

import static com.googlecode.javacv.cpp.opencv_core.IPL_DEPTH_8U;
import static com.googlecode.javacv.cpp.opencv_core.cvCountNonZero;
import static com.googlecode.javacv.cpp.opencv_core.cvCreateImage;
import static com.googlecode.javacv.cpp.opencv_core.cvNot;
import static com.googlecode.javacv.cpp.opencv_core.cvReleaseImage;
import static com.googlecode.javacv.cpp.opencv_imgproc.CV_THRESH_BINARY;
import static com.googlecode.javacv.cpp.opencv_imgproc.cvThreshold;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import drariro.grafico.PainelImagem;
import drariro.grafico.PainelLimiarUnico;
import drariro.grafico.Tela;
import drariro.grafico.TelaAbrirImagem;
import drariro.grafico.TelaConfig;
import drariro.grafico.TelaContraste;
import drariro.grafico.TelaEstimativa;
import drariro.modelo.BO.Esqueleto;
import drariro.modelo.BO.ImageData;
import drariro.modelo.BO.Imagem;
import drariro.modelo.BO.ProcessadorRaiz;
import drariro.modelo.VO.Configuracao;
import drariro.modelo.VO.Escala;
import drariro.modelo.VO.ListaResultado;
import drariro.modelo.VO.TabelaModelo;

public class ControlePrincipal extends Thread {

    private Tela tela;
    private ProcessadorRaiz processador;
    private ControleAbrirImagem ctrlAbrir;
    private ControleConfiguracao ctrlConfig;
    private ControleEstimativa ctrlEstimativa;
    private ControleContraste ctrlContraste;

    public ControlePrincipal(Tela tela, ProcessadorRaiz processador) {
        this.tela = tela;
        this.processador = processador;

        // The settings dialog starts from a fresh Configuracao. The estimation table starts from
        // an empty TabelaModelo.
        ctrlConfig = new ControleConfiguracao(new TelaConfig(new Configuracao()), processador);
        ctrlEstimativa = new ControleEstimativa(new TelaEstimativa(), new TabelaModelo());
        this.tela.addTelaListener(new TelaListener());

        // The lighting window starts hidden and gets its own listener instance. Both listener
        // instances share this controller's fields, so they behave the same.
        TelaContraste iluminacao = new TelaContraste();
        iluminacao.setTitle("Iluminação");
        iluminacao.setVisible(false);
        iluminacao.addTelaContrasteListener(new TelaListener());
        ctrlContraste = new ControleContraste(iluminacao);

        TelaAbrirImagem abrir = TelaAbrirImagem.getInstancia(tela, true);
        abrir.setTitle("Abrir");
        abrir.setVisible(false);
        ctrlAbrir = new ControleAbrirImagem(abrir, processador);
    }

    @Override
    public void run() {
        // Only shows the window. From then on, Swing calls the listener methods on its event
        // thread, not on this one.
        tela.setVisible(true);
    }

    public class TelaListener implements ActionListener, ConteudoListener, WindowListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Each branch matches the exact action text of a menu item. An unmatched text does
            // nothing.
            String nome = e.getActionCommand();
            ListaResultado lista = tela.getLista();
            JPanel imagens = tela.getImagens();

            if ("Abrir".equals(nome)) {

                ctrlAbrir.setVisible(true);
                // The path is read right after the window is shown. It is set only when a file was
                // approved there, so a cancelled open leaves the old path in place.
                String dir = ctrlAbrir.getDiretorioImagem();

                if (dir != null && !dir.isEmpty()) {
                    tela.getPainelImagem().setImagem(dir);
                    tela.getPainelImagemLimiarizada().setImagem(dir);
                    tela.habilitar();
                    // The threshold and contrast panels are rebuilt immediately so they match the
                    // newly loaded image.
                    mudouLimiar();
                    mudouContrasteBrilho();
                }

            } else if ("Pintar e excluir objetos".equals(nome)) {

            } else if ("Pintar objetos e mostrar informações".equals(nome)) {
                ImageData imagemDados = ctrlAbrir.getImagemDados();
                boolean continuar = false;
                // If the file records a resolution on both axes, it is used directly. Otherwise
                // the settings dialog supplies real sizes from which the resolution is derived.
                boolean encontrado = imagemDados.hasDpiX() && imagemDados.hasDpiY();
                int dpiX = 0, dpiY = 0;

                if (encontrado) {
                    dpiX = imagemDados.getDpiX();
                    dpiY = imagemDados.getDpiY();
                    continuar = true;
                } else {
                    ctrlConfig.setVisible(true);
                    // Whether to go on is taken from the dialog's cancel flag, which Ok leaves
                    // false and every other way out sets true.
                    continuar = !ctrlConfig.isCancelado();
                    Configuracao c = ctrlConfig.getConfiguracao();
                    // 2.54 converts centimetres to inches, so a real width in centimetres gives
                    // pixels per inch. For example, 1000 pixels across a real width of 25.4 gives
                    // 2.54 / 25.4 * 1000 = 100.
                    dpiX = (int) (2.54 / c.getLarguraReal() * imagemDados.getWidth());
                    dpiY = (int) (2.54 / c.getAlturaReal() * imagemDados.getHeight());
                }

                if (continuar) {
                    // Earlier results are cleared before a new run, so the table shows only this
                    // image.
                    ctrlEstimativa.apagar();
                    Escala escala = new Escala();
                    escala.setFatorX(dpiX);
                    escala.setFatorY(dpiY);
                    escala.setUnidade("mm");

                    ThreadProcessamento t;
                    // Classification runs on its own thread over the thresholded image, so this
                    // handler returns at once. The new thread fills and shows the estimation
                    // window when it finishes.
                    t = new ThreadProcessamento(tela.getPainelImagemLimiarizada().getImagem(), escala, ctrlEstimativa);
                    t.start();
                } else {
                    // Resets the flag after a cancel, so the next opening of the dialog does not
                    // start out cancelled.
                    ctrlConfig.setCancelado(false);
                }

            } else if ("Aplicar Transformada da Distância".equals(nome)) {

                // Result panels are looked up by title. An existing panel is reused and only its
                // image is replaced. A missing panel is created, added to the panel container, and
                // registered in the list so later runs find it.
                PainelImagem pn = lista.getPainelImagem("TransformDist");
                IplImage copia = processador.toIplImage(tela.getPainelImagemLimiarizada().getImagem());
                IplImage res = processador.aplicarTransformadaDaDistancia(copia);
                ImageIcon resultado = processador.toImageIcon(res);

                if (pn == null) {
                    pn = new PainelImagem();
                    pn.setTitulo("TransformDist");
                    pn.addEventoConteudoListener(this);
                    pn.setVisible(true);

                    imagens.add(pn);
                    lista.addPainelImagem(pn);
                }

                pn.setImagem(resultado);
                imagens.updateUI();

            } else if ("Esqueletizar".equals(nome)) {
                PainelImagem pn = lista.getPainelImagem("Esqueleto");
                IplImage copia = Imagem.toIplImage(tela.getPainelImagemLimiarizada().getImagem());
                // Inverts the thresholded copy in place, so pixels that were 0 become 255 and the
                // reverse, before it is skeletonized.
                cvNot(copia, copia);

                IplImage esq = Esqueleto.esqueletizarImagem(copia);

                ImageIcon resultado = Imagem.toImageIcon(esq);

                if (pn == null) {
                    pn = new PainelImagem();
                    pn.setTitulo("Esqueleto");
                    pn.addEventoConteudoListener(this);
                    pn.setVisible(true);

                    imagens.add(pn);
                    lista.addPainelImagem(pn);
                }

                pn.setImagem(resultado);
                imagens.updateUI();

            } else if ("Ajustar Contraste e Brilho".equals(nome)) {
                ctrlContraste.setVisible(true);
            }
        }

        @Override
        public void mudouLimiar() {
            PainelImagem painelImagem = tela.getPainelImagem();
            PainelImagem painelImagemLimiarizada = tela.getPainelImagemLimiarizada();
            PainelLimiarUnico painelLimiar = tela.getPainelLimiarUnico();
            // Works on a copy of the original image, so threshold changes never alter the source
            // panel.
            IplImage copia = processador.toIplImage(painelImagem.getImagem());

            CvSize tamanho = copia.cvSize();
            IplImage mascara = cvCreateImage(tamanho, IPL_DEPTH_8U, 1);

            if (copia != null) {
                int limiar = painelLimiar.getLimiar();

                IplImage copiaCinza = processador.converterImagemParaCinza(copia);

                // Aplico o limiar único
                cvThreshold(copiaCinza, mascara, limiar, 255, CV_THRESH_BINARY);
                ImageIcon img = processador.toImageIcon(mascara);
                double total = mascara.width() * mascara.height();
                // Dark pixels are the zero pixels of the mask. For example, a 200 by 100 mask with
                // 15000 nonzero pixels gives 5000 / 20000 = 0.25, which the percent pattern prints
                // as "25%".
                double pretos = total - cvCountNonZero(mascara);
                DecimalFormat formater = new DecimalFormat("###.##%");
                painelLimiar.setPorcentagem(formater.format(pretos / total));

                painelImagemLimiarizada.setImagem(img);
                // Both native images are released only after the icon and the pixel count have
                // been taken from the mask.
                cvReleaseImage(mascara);
                cvReleaseImage(copiaCinza);
            }
        }

        @Override
        public void mudouContrasteBrilho() {

            // Reuses the "Contraste" panel if one exists. Otherwise it builds and registers that
            // panel the same way the other result panels are built.
            PainelImagem pn = tela.getLista().getPainelImagem("Contraste");
            IplImage img = Imagem.toIplImage(tela.getPainelImagem().getImagem());
            // Reads the current values from the lighting window and applies them to the original
            // image, not to the thresholded one.
            double c = ctrlContraste.getContraste();
            double b = ctrlContraste.getBrilho();
            ImageIcon contraste = Imagem.toImageIcon(processador.ajustarContrasteBrilho(img, c, b));

            if (pn == null) {
                pn = new PainelImagem();
                pn.setTitulo("Contraste");
                pn.addEventoConteudoListener(this);
                pn.setVisible(true);

                tela.getImagens().add(pn);
                tela.getLista().addPainelImagem(pn);
            }

            pn.setImagem(contraste);
            tela.getImagens().updateUI();
        }

        @Override
        public void mudouImagem(EventoConteudo evt) {
        }

        @Override
        public void windowOpened(WindowEvent e) {
        }

        @Override
        public void windowClosing(WindowEvent e) {
        }

        @Override
        public void windowClosed(WindowEvent e) {
            // Teardown runs in order: the estimation data and window, then the image panels and
            // their lookup list, then the main window and every other window, so the program ends.
            ctrlEstimativa.liberarRecursos();
            tela.getImagens().removeAll();
            tela.getLista().removerTodos();
            tela.dispose();
            for (java.awt.Window janela : java.awt.Window.getWindows()) {
                janela.dispose();
            }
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

    }

}
