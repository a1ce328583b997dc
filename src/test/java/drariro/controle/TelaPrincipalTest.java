/*
 * Exercises the main screen through the running Aplicacao: which commands start enabled, opening
 * an image or cancelling another, typing a folder into the open dialog, the threshold slider,
 * contrast and brightness, the distance transform and skeleton, and closing. Test images are drawn
 * in code and saved without DPI in a temporary folder. Results made in the background are awaited
 * by looking up their panel by title.
 */
package drariro.controle;

import static drariro.Aplicacao.achar;
import static drariro.Aplicacao.cinza;
import static drariro.Aplicacao.desenho;
import static drariro.Aplicacao.esperar;
import static drariro.Aplicacao.janela;
import static drariro.Aplicacao.naEdt;
import static drariro.Aplicacao.png;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import drariro.Aplicacao;
import drariro.grafico.PainelImagem;

/**
 * Os trabalhos da tela principal, pelo TelaListener, como Main monta o programa.
 */
class TelaPrincipalTest {

    @TempDir
    File pasta;

    private Aplicacao app;

    @AfterEach
    void fechar() {
        // Skipped when a test failed before creating app, or already closed it and set app to
        // null.
        if (app != null) {
            app.fechar();
        }
    }

    /**
     * Metade esquerda cinza 100, metade direita cinza 200.
     */
    private File metades() throws Exception {
        // Columns 0–29 are gray 100 and columns 30–59 gray 200, so any threshold between those
        // values splits the image into halves.
        BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(100, 100, 100));
        g.fillRect(0, 0, 30, 40);
        g.setColor(new Color(200, 200, 200));
        g.fillRect(30, 0, 30, 40);
        g.dispose();
        return png(img, new File(pasta, "metades.png"), 0);
    }

    private boolean habilitado(String comando) {
        // Looks up the button by its text anywhere on the main screen.
        return achar(app.tela, AbstractButton.class, b -> comando.equals(b.getText())).isEnabled();
    }

    private String porcentagem() {
        // The first label of the threshold panel shows the share of black pixels, as "N%".
        return achar(app.tela.getPainelLimiarUnico(), JLabel.class, l -> true).getText();
    }

    private ImageIcon resultado(String titulo) {
        // Waits until the list has a panel with this title and that panel holds an image.
        esperar(() -> app.tela.getLista().getPainelImagem(titulo) != null
                && app.tela.getLista().getPainelImagem(titulo).getImagem() != null);
        return app.tela.getLista().getPainelImagem(titulo).getImagem();
    }

    private static JSlider slider(Container onde, String titulo) {
        // Sliders are told apart by the TitledBorder title of their enclosing panel.
        JPanel painel = achar(onde, JPanel.class, p -> p.getBorder() instanceof TitledBorder
                && titulo.equals(((TitledBorder) p.getBorder()).getTitle()));
        return achar(painel, JSlider.class, s -> true);
    }

    @Test
    void iniciaComApenasAbrirHabilitado() throws Exception {
        app = new Aplicacao();

        // With no image open, only Abrir works.
        assertTrue(habilitado("Abrir"));
        for (String comando : new String[]{"Pintar objetos e mostrar informações", "Aplicar Transformada da Distância",
            "Esqueletizar", "Ajustar Contraste e Brilho"}) {
            assertFalse(habilitado(comando), comando);
        }
        assertFalse(achar(app.tela.getPainelLimiarUnico(), JSlider.class, s -> true).isEnabled());
    }

    @Test
    void abrirMostraAImagemLimiarizadaEContrasteECancelarMantemOQueEstava() throws Exception {
        app = new Aplicacao();
        File outra = png(desenho(20, 20), new File(pasta, "outra.png"), 0);

        app.abrir(metades(), true);

        ImageIcon original = app.tela.getPainelImagem().getImagem();
        assertEquals(60, original.getIconWidth());
        assertEquals(40, original.getIconHeight());
        // (5,5) lies in the gray 100 half and (55,5) in the gray 200 half, and thresholding makes
        // them 0 and 255.
        assertEquals(100, cinza(original, 5, 5));
        ImageIcon limiarizada = app.tela.getPainelImagemLimiarizada().getImagem();
        assertEquals(0, cinza(limiarizada, 5, 5));
        assertEquals(255, cinza(limiarizada, 55, 5));
        // Opening also fills the Contraste panel and enables Esqueletizar and the slider.
        assertNotNull(resultado("Contraste"));
        assertTrue(habilitado("Esqueletizar"));
        assertTrue(achar(app.tela.getPainelLimiarUnico(), JSlider.class, s -> true).isEnabled());

        // false cancels the open, so the 60-wide image stays.
        app.abrir(outra, false);

        assertEquals(60, app.tela.getPainelImagem().getImagem().getIconWidth());
        assertEquals(100, cinza(app.tela.getPainelImagem().getImagem(), 5, 5));
    }

    @Test
    void digitarUmaPastaNoCampoDeDiretorioLevaOSeletorAEla() throws Exception {
        app = new Aplicacao();
        app.clicar("Abrir");
        Container dialogo = (Container) janela("Abrir");
        JTextField campo = achar(dialogo, JTextField.class, c -> true);
        JFileChooser seletor = achar(dialogo, JFileChooser.class, c -> true);
        String caminho = pasta.getAbsolutePath();

        naEdt(() -> {
            // The last character is sent as press, typed and released events, as real typing would
            // send it, so key listeners see the whole path.
            campo.setText(caminho.substring(0, caminho.length() - 1));
            char ultimo = caminho.charAt(caminho.length() - 1);
            long agora = System.currentTimeMillis();
            campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_PRESSED, agora, 0, KeyEvent.VK_UNDEFINED, ultimo));
            campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_TYPED, agora, 0, KeyEvent.VK_UNDEFINED, ultimo));
            campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_RELEASED, agora, 0, KeyEvent.VK_UNDEFINED, ultimo));
        });

        // Canonical files keep links in the temporary path from breaking the comparison.
        assertEquals(pasta.getCanonicalFile(), seletor.getCurrentDirectory().getCanonicalFile());
        naEdt(seletor::cancelSelection);
        esperar(() -> !dialogo.isShowing());
    }

    @Test
    void limiarRecalculaAImagemEAPorcentagemDePretos() throws Exception {
        app = new Aplicacao();
        app.abrir(metades(), true);
        // By default half of the 60 × 40 pixels are black: 1200 of 2400.
        assertEquals("50%", porcentagem());

        JSlider limiar = achar(app.tela.getPainelLimiarUnico(), JSlider.class, s -> true);
        // At 99 both grays are above the threshold, giving 0% black and a white left pixel.
        naEdt(() -> limiar.setValue(99));

        assertEquals("0%", porcentagem());
        assertEquals(255, cinza(app.tela.getPainelImagemLimiarizada().getImagem(), 5, 5));

        // At 230 both grays are below the threshold, giving 100% black and a right pixel of 0.
        naEdt(() -> limiar.setValue(230));

        assertEquals("100%", porcentagem());
        assertEquals(0, cinza(app.tela.getPainelImagemLimiarizada().getImagem(), 55, 5));
    }

    @Test
    void contrasteEBrilhoRecalculamOPainelContraste() throws Exception {
        app = new Aplicacao();
        app.abrir(metades(), true);

        app.clicar("Ajustar Contraste e Brilho");
        Window iluminacao = janela("Iluminação");
        JSlider contraste = slider((Container) iluminacao, "Contraste");
        JSlider brilho = slider((Container) iluminacao, "Brilho");
        assertEquals(1000, contraste.getValue());
        naEdt(() -> {
            // The expected values agree with gray × 2 + 10 capped at 255: 100 → 210, and 200 → 410
            // → 255.
            contraste.setValue(2);
            brilho.setValue(10);
        });

        ImageIcon resultado = resultado("Contraste");
        assertEquals(210, cinza(resultado, 5, 5));
        assertEquals(255, cinza(resultado, 55, 5));
    }

    @Test
    void transformadaDaDistanciaEEsqueletoSaoAdicionadosEAtualizados() throws Exception {
        app = new Aplicacao();
        // A bar at columns 20 to 59 and rows 15 to 24 of an 80 × 40 image.
        app.abrir(png(desenho(80, 40, new int[]{20, 15, 40, 10}), new File(pasta, "barra.png"), 0), true);

        app.clicar("Aplicar Transformada da Distância");
        ImageIcon dist = resultado("TransformDist");
        assertEquals(80, dist.getIconWidth());
        assertEquals(40, dist.getIconHeight());
        // The distance is 0 inside the bar. The other values agree with x and y distances summed
        // to the nearest bar pixel: (70,20) is 11 past column 59, and (5,5) is 15 + 10 from corner
        // (20,15).
        assertEquals(0, cinza(dist, 30, 20));
        assertEquals(11, cinza(dist, 70, 20));
        assertEquals(25, cinza(dist, 5, 5));

        app.clicar("Esqueletizar");
        ImageIcon esqueleto = resultado("Esqueleto");
        BufferedImage img = (BufferedImage) esqueleto.getImage();
        assertEquals(80, img.getWidth());
        int brancos = 0;
        int linha = -1;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                // All white pixels must lie in the bar's columns and on one row, forming a single
                // horizontal line.
                if (img.getRaster().getSample(x, y, 0) == 255) {
                    brancos++;
                    assertTrue(x >= 20 && x < 60, "x " + x);
                    assertTrue(linha == -1 || linha == y, "uma linha so");
                    linha = y;
                }
            }
        }
        // 25 to 40 pixels, which lets the line end short of the bar's 40 columns.
        assertTrue(brancos >= 25 && brancos <= 40, "pixels do esqueleto: " + brancos);

        PainelImagem painel = app.tela.getLista().getPainelImagem("Esqueleto");
        // A second run must replace the image in the same panel, not add another Esqueleto panel.
        app.clicar("Esqueletizar");
        esperar(() -> painel.getImagem() != esqueleto);
        assertSame(painel, app.tela.getLista().getPainelImagem("Esqueleto"));
        long paineis = Arrays.stream(app.tela.getImagens().getComponents())
                .filter(c -> c instanceof PainelImagem && "Esqueleto".equals(((PainelImagem) c).getTitulo())).count();
        assertEquals(1, paineis);
    }

    @Test
    void fecharDescartaTodasAsJanelas() throws Exception {
        app = new Aplicacao();
        app.abrir(metades(), true);
        app.clicar("Ajustar Contraste e Brilho");
        janela("Iluminação");

        app.fechar();
        // Cleared so that the AfterEach does not close the application again.
        app = null;

        // No window may stay displayable, the Iluminação dialog included.
        assertTrue(Arrays.stream(Window.getWindows()).noneMatch(Component::isDisplayable));
    }
}
