/*
 * Drives the running Aplicacao on drawn root images: each test writes a PNG to a temporary folder,
 * opens it, clicks the measuring command and reads the "Valores" table back as lists of cell
 * values on the EDT. The tests cover ordering by diameter with subtotals and totals, a file
 * without density that makes the program ask for the real size, cancelling another file, an empty
 * image and the Excel export. Each test closes the windows it opened.
 */
package drariro.controle;

import static drariro.Aplicacao.achar;
import static drariro.Aplicacao.clicar;
import static drariro.Aplicacao.desenho;
import static drariro.Aplicacao.esperar;
import static drariro.Aplicacao.janela;
import static drariro.Aplicacao.naEdt;
import static drariro.Aplicacao.png;
import static drariro.Aplicacao.todos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import drariro.Aplicacao;

/**
 * Medicao das raizes (a tabela "Valores") e exportacao para o Excel, pelo TelaListener.
 */
class MedicaoTest {

    /**
     * 300 DPI.
     */
    private static final int PIXELS_POR_METRO = 11812;
    /**
     * At 300 DPI one pixel is 25.4 / 300 ≈ 0.0847 mm, so a 200 px root is about 16.9 mm long.
     */
    private static final double MM_POR_PIXEL = 25.4 / 300;

    @TempDir
    File pasta;

    private Aplicacao app;

    @BeforeEach
    void abrir() throws Exception {
        app = new Aplicacao();
    }

    @AfterEach
    void fechar() {
        app.fechar();
    }

    /**
     * Quatro raizes horizontais de 200 px e larguras 10, 2, 25 e 5 px, fora da ordem de diametro.
     */
    private File raizes(String nome, int pixelsPorMetro) throws Exception {
        // The roots are drawn 10, 2, 25 and 5 px wide from top to bottom, so the table has to
        // reorder them. Density 0 gives a PNG without DPI, as ImageDataTest checks.
        return png(desenho(300, 200, new int[]{50, 20, 200, 10}, new int[]{50, 60, 200, 2},
                new int[]{50, 90, 200, 25}, new int[]{50, 150, 200, 5}), new File(pasta, nome), pixelsPorMetro);
    }

    /**
     * "Pintar objetos e mostrar informações" e, ja aberta a janela "Valores", suas linhas.
     */
    private List<List<Object>> medir() {
        app.clicar("Pintar objetos e mostrar informações");
        return linhas(janela("Valores"));
    }

    private static List<List<Object>> linhas(Window valores) {
        List<List<Object>> linhas = new ArrayList<>();
        naEdt(() -> {
            // The first JTable in the window is read, on the EDT as Swing requires.
            TableModel modelo = achar((Container) valores, JTable.class, t -> true).getModel();
            for (int i = 0; i < modelo.getRowCount(); i++) {
                List<Object> linha = new ArrayList<>();
                for (int j = 0; j < modelo.getColumnCount(); j++) {
                    linha.add(modelo.getValueAt(i, j));
                }
                linhas.add(linha);
            }
        });
        return linhas;
    }

    private static void fecharJanela(Window janela) {
        // WINDOW_CLOSING acts like the close button, so the window's own closing handling runs
        // before the wait.
        naEdt(() -> janela.dispatchEvent(new WindowEvent(janela, WindowEvent.WINDOW_CLOSING)));
        esperar(() -> !janela.isShowing());
    }

    private static double numero(Object valor) {
        // Cells may hold numbers or strings, so toString comes before parsing.
        return Double.parseDouble(valor.toString());
    }

    @Test
    void mostraCadaRaizPorDiametroComClasseSubtotaisETotal() throws Exception {
        app.abrir(raizes("dpi.png", PIXELS_POR_METRO), true);

        List<List<Object>> linhas = medir();
        // One root per class gives three rows per class (root, SubTotal, Média): 4 × 3 = 12, plus
        // Total and Média do Total, 14 in all.
        assertEquals(14, linhas.size());
        double total = 0;
        double ultimoDiametro = 0;
        for (int classe = 1; classe <= 4; classe++) {
            // The root row of class k is at index 3(k − 1): 0, 3, 6 and 9.
            List<Object> raiz = linhas.get(3 * (classe - 1));
            assertEquals(classe, raiz.get(0));
            // Diameters must rise strictly from class 1 to class 4.
            assertTrue(numero(raiz.get(3)) > ultimoDiametro);
            ultimoDiametro = numero(raiz.get(3));
            // Expected length is 200 × 0.0847 ≈ 16.9 mm, accepted within 35%, about ±5.9 mm.
            assertEquals(200 * MM_POR_PIXEL, numero(raiz.get(2)), 200 * MM_POR_PIXEL * 0.35);
            total += numero(raiz.get(2));
            List<Object> subTotal = linhas.get(3 * (classe - 1) + 1);
            List<Object> media = linhas.get(3 * (classe - 1) + 2);
            assertEquals("SubTotal " + classe, subTotal.get(1));
            assertEquals("Média " + classe, media.get(1));
            // With a single root, the subtotal and the mean equal the root in columns 2 to 5.
            assertEquals(raiz.subList(2, 6), subTotal.subList(2, 6));
            assertEquals(raiz.subList(2, 6), media.subList(2, 6));
        }
        assertEquals("Total", linhas.get(12).get(1));
        // Total is the sum of the four lengths, and its mean divides that sum by 4.
        assertEquals(total, numero(linhas.get(12).get(2)), 1e-9);
        assertEquals("Média do Total", linhas.get(13).get(1));
        assertEquals(total / 4, numero(linhas.get(13).get(2)), 1e-9);
        fecharJanela(janela("Valores"));
    }

    @Test
    void semDpiPedeOTamanhoRealEMedeNaEscalaQueEleDa() throws Exception {
        app.abrir(raizes("dpi.png", PIXELS_POR_METRO), true);
        List<List<Object>> com300Dpi = medir();
        fecharJanela(janela("Valores"));
        // Without density, the measuring command first opens the "Tamanho Real da Imagem" dialog.
        app.abrir(raizes("semdpi.png", 0), true);

        app.clicar("Pintar objetos e mostrar informações");
        Container config = (Container) janela("Tamanho Real da Imagem");
        // Field order in the dialog is height first, then width.
        List<JTextField> medidas = todos(config, JTextField.class);
        JTextField altura = medidas.get(0);
        JTextField largura = medidas.get(1);
        // With both fields empty the message names both fields. With only the width filled it
        // names just the height, and the dialog stays open.
        clicar(config, "Ok");
        assertEquals("Preencha o campo 'Altura da Imagem' e 'Largura da Imagem'", mensagem());
        naEdt(() -> largura.setText("2.54"));
        clicar(config, "Ok");
        assertEquals("Preencha o campo 'Altura da Imagem'", mensagem());
        assertTrue(config.isShowing());

        // After Cancel, measuring again brings back the same dialog with the width still filled
        // in.
        clicar(config, "Cancelar");
        esperar(() -> !config.isShowing());
        app.clicar("Pintar objetos e mostrar informações");
        assertEquals(config, janela("Tamanho Real da Imagem"));
        // 2,54 cm em 300 px de largura dao 300 DPI.
        naEdt(() -> altura.setText("2.54"));
        clicar(config, "Ok");

        assertEquals(com300Dpi, linhas(janela("Valores")));
        fecharJanela(janela("Valores"));
    }

    @Test
    void cancelarOutraImagemMantemAEscalaDaImagemAberta() throws Exception {
        app.abrir(raizes("dpi.png", PIXELS_POR_METRO), true);
        List<List<Object>> com300Dpi = medir();
        fecharJanela(janela("Valores"));

        // false cancels this open, so the image already open and its 300 DPI scale stay and the
        // table is unchanged.
        app.abrir(raizes("semdpi.png", 0), false);

        assertEquals(com300Dpi, medir());
        fecharJanela(janela("Valores"));
    }

    @Test
    void imagemSemRaizesMostraATabelaVazia() throws Exception {
        // No roots give a table with no rows at all, not even Total.
        app.abrir(png(desenho(300, 200), new File(pasta, "branca.png"), PIXELS_POR_METRO), true);

        assertEquals(0, medir().size());
        fecharJanela(janela("Valores"));
    }

    @Test
    void exportaATabelaParaUmaPlanilhaXls() throws Exception {
        app.abrir(raizes("dpi.png", PIXELS_POR_METRO), true);
        List<List<Object>> linhas = medir();
        Window valores = janela("Valores");

        clicar((Container) valores, "Exportar para Excel");
        Window gravar = janela("Exportar para Excel");
        JFileChooser seletor = achar((Container) gravar, JFileChooser.class, s -> true);
        naEdt(() -> {
            // The name has no extension, yet the file read below is medidas.xls.
            seletor.setSelectedFile(new File(pasta, "medidas"));
            seletor.approveSelection();
        });
        esperar(() -> !gravar.isShowing());

        try (HSSFWorkbook planilha = new HSSFWorkbook(new FileInputStream(new File(pasta, "medidas.xls")))) {
            Sheet folha = planilha.getSheetAt(0);
            // One header row plus one row per table row.
            assertEquals(linhas.size() + 1, folha.getPhysicalNumberOfRows());
            String[] cabecalho = {"Classe ", "Raíz ", "Comprimento (mm)", "Diâmetro (mm)", "Área (mm²)", "Volume (mm³)"};
            for (int j = 0; j < cabecalho.length; j++) {
                assertEquals(cabecalho[j], folha.getRow(0).getCell(j).getStringCellValue());
            }
            for (int i = 0; i < linhas.size(); i++) {
                Row linha = folha.getRow(i + 1);
                for (int j = 0; j < 6; j++) {
                    Object valor = linhas.get(i).get(j);
                    Cell celula = linha.getCell(j);
                    // A dash, or any value with a letter (labels such as "SubTotal 1"), must give
                    // a text cell. Other values must give a numeric cell equal to the table value
                    // exactly.
                    if (valor.toString().trim().equals("-") || valor.toString().matches(".*[A-Za-z].*")) {
                        assertEquals(CellType.STRING, celula.getCellType());
                        assertEquals(valor.toString(), celula.getStringCellValue());
                    } else {
                        assertEquals(CellType.NUMERIC, celula.getCellType());
                        assertEquals(numero(valor), celula.getNumericCellValue(), 0);
                    }
                }
            }
        }
        fecharJanela(valores);
    }

    /**
     * Le e fecha a mensagem que esta aberta.
     */
    private static String mensagem() {
        // Polls every showing window until one holds a JOptionPane. The array lets the lambda pass
        // the pane out.
        JOptionPane[] painel = new JOptionPane[1];
        esperar(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && achar(w, JOptionPane.class, p -> true) != null) {
                    painel[0] = achar(w, JOptionPane.class, p -> true);
                    return true;
                }
            }
            return false;
        });
        Window dialogo = SwingUtilities.getWindowAncestor(painel[0]);
        // Setting the value, as pressing OK would, closes the dialog. The message is read once the
        // dialog is hidden.
        naEdt(() -> painel[0].setValue(JOptionPane.OK_OPTION));
        esperar(() -> !dialogo.isShowing());
        return painel[0].getMessage().toString();
    }
}
