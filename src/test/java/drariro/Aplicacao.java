package drariro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import drariro.controle.ControlePrincipal;
import drariro.grafico.Tela;
import drariro.modelo.BO.ProcessadorRaiz;

/**
 * O programa como Main o monta, e o que os testes usam para dirigi-lo como uma pessoa.
 */
public class Aplicacao {

    public final Tela tela;

    public Aplicacao() throws InterruptedException {
        tela = new Tela();
        ControlePrincipal controle = new ControlePrincipal(tela, new ProcessadorRaiz());
        controle.start();
        controle.join();
        esperar(tela::isShowing);
    }

    /**
     * Clica um botao pelo texto, sem esperar: o comando pode abrir uma janela modal.
     */
    public static void clicar(Container onde, String texto) {
        AbstractButton botao = achar(onde, AbstractButton.class, b -> texto.equals(b.getText()));
        SwingUtilities.invokeLater(botao::doClick);
    }

    public void clicar(String comando) {
        clicar(tela, comando);
    }

    /**
     * "Abrir" e, no seletor, o arquivo escolhido, aprovado ou cancelado.
     */
    public void abrir(File arquivo, boolean aprovar) {
        clicar("Abrir");
        Window dialogo = janela("Abrir");
        JFileChooser seletor = achar(dialogo, JFileChooser.class, s -> true);
        naEdt(() -> {
            seletor.setSelectedFile(arquivo);
            if (aprovar) {
                seletor.approveSelection();
            } else {
                seletor.cancelSelection();
            }
        });
        esperar(() -> !dialogo.isShowing());
        naEdt(() -> { });
        naEdt(() -> { });
    }

    /**
     * Fecha a tela principal e espera o programa descartar todas as janelas.
     */
    public void fechar() {
        naEdt(() -> tela.dispatchEvent(new WindowEvent(tela, WindowEvent.WINDOW_CLOSING)));
        esperar(() -> Arrays.stream(Window.getWindows()).noneMatch(Window::isDisplayable));
        naEdt(() -> { });
    }

    /**
     * Espera a janela visivel de titulo dado.
     */
    public static Window janela(String titulo) {
        Window[] achada = new Window[1];
        esperar(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && titulo.equals(titulo(w))) {
                    achada[0] = w;
                    return true;
                }
            }
            return false;
        });
        return achada[0];
    }

    private static String titulo(Window w) {
        if (w instanceof java.awt.Dialog) {
            return ((java.awt.Dialog) w).getTitle();
        }
        return w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : null;
    }

    /**
     * Os componentes do tipo dado, em profundidade.
     */
    public static <T extends Component> List<T> todos(Container onde, Class<T> tipo) {
        List<T> achados = new ArrayList<>();
        for (Component c : onde.getComponents()) {
            if (tipo.isInstance(c)) {
                achados.add(tipo.cast(c));
            }
            if (c instanceof Container) {
                achados.addAll(todos((Container) c, tipo));
            }
        }
        return achados;
    }

    public static <T extends Component> T achar(Container onde, Class<T> tipo, Predicate<T> condicao) {
        return todos(onde, tipo).stream().filter(condicao).findFirst().orElse(null);
    }

    public static void esperar(BooleanSupplier condicao) {
        long limite = System.currentTimeMillis() + 30000;
        while (!condicao.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < limite, "tempo esgotado");
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    public static void naEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Imagem branca com retangulos pretos, cada um {x, y, largura, altura}.
     */
    public static BufferedImage desenho(int largura, int altura, int[]... retangulos) {
        BufferedImage img = new BufferedImage(largura, altura, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, largura, altura);
        g.setColor(Color.BLACK);
        for (int[] r : retangulos) {
            g.fillRect(r[0], r[1], r[2], r[3]);
        }
        g.dispose();
        return img;
    }

    /**
     * Grava um PNG; com pixelsPorMetro maior que zero, com o bloco pHYs que da o DPI.
     */
    public static File png(BufferedImage img, File arquivo, int pixelsPorMetro) throws IOException {
        ImageWriter escritor = ImageIO.getImageWritersByFormatName("png").next();
        IIOMetadata meta = escritor.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(img), null);
        if (pixelsPorMetro > 0) {
            IIOMetadataNode phys = new IIOMetadataNode("pHYs");
            phys.setAttribute("pixelsPerUnitXAxis", "" + pixelsPorMetro);
            phys.setAttribute("pixelsPerUnitYAxis", "" + pixelsPorMetro);
            phys.setAttribute("unitSpecifier", "meter");
            IIOMetadataNode raiz = new IIOMetadataNode("javax_imageio_png_1.0");
            raiz.appendChild(phys);
            meta.mergeTree("javax_imageio_png_1.0", raiz);
        }
        try (ImageOutputStream saida = ImageIO.createImageOutputStream(arquivo)) {
            escritor.setOutput(saida);
            escritor.write(new IIOImage(img, null, meta));
        }
        escritor.dispose();
        return arquivo;
    }

    /**
     * O valor do pixel no primeiro canal da imagem, como gravado.
     */
    public static int cinza(javax.swing.ImageIcon icone, int x, int y) {
        return ((BufferedImage) icone.getImage()).getRaster().getSample(x, y, 0);
    }
}
