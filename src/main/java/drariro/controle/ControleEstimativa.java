/*
 * Fills the estimation window's table from rows of results held in a shared table model. The
 * constructor installs the model on the table. addLinhas uses the first header row to label the
 * columns, then appends the rows. apagar empties the model, and liberarRecursos does the same and
 * also disposes the window. Each change ends with a UI refresh so the table shows the new
 * contents.
 */
package drariro.controle;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import drariro.grafico.TelaEstimativa;
import drariro.modelo.BO.planilha.componente.Linha;
import drariro.modelo.VO.TabelaModelo;

public class ControleEstimativa {

    private TelaEstimativa estimativa;
    private TabelaModelo tabelaModelo;

    public ControleEstimativa(TelaEstimativa tela, TabelaModelo tabelaModelo) {

        this.estimativa = tela;
        this.tabelaModelo = tabelaModelo;

        JTable tabela = estimativa.getTabela();
        // With auto-create on, setModel builds the table columns from the model's own column count
        // and names.
        tabela.setAutoCreateColumnsFromModel(true);
        tabela.setModel(tabelaModelo);
        tabela.updateUI();
    }

    public void addLinha(Linha l) {
        tabelaModelo.addLinha(l);
        estimativa.getScroll().updateUI();
    }

    public void addLinhas(List<Linha> linhas) {
        List cabecalho = null;
        Linha linha = null;
        int n = linhas.size();

        // The loop stops at the first header row, so any later header rows never label the
        // columns.
        for (int i = 0; i < n; i++) {
            linha = linhas.get(i);
            if (linha.isCabecalho()) {
                cabecalho = linha.getColunas();
                break;
            }
        }

        JTable tabela = estimativa.getTabela();
        TableColumnModel modeloColuna = tabela.getColumnModel();

        if (cabecalho != null) {
            int n1 = cabecalho.size();
            String cols[] = new String[n1];

            for (int i = 0; i < n1; i++) {
                cols[i] = cabecalho.get(i).toString();
                // Precondition: the column model already has at least as many columns as the
                // header has entries. Otherwise getColumn throws for the extra indexes.
                TableColumn col = modeloColuna.getColumn(i);
                col.setHeaderValue(cols[i]);
            }

            tabelaModelo.setColunas(cols);
            tabela.setColumnModel(modeloColuna);
        }

        // Every row goes to the model, header rows included, after the column titles are set.
        tabelaModelo.addLinhas(linhas);
        tabela.updateUI();
        estimativa.getScroll().updateUI();
    }
    
    public void apagar() {
        tabelaModelo.limpar();
        estimativa.getScroll().updateUI();
    }

    /**
     * Unlike apagar, this also disposes the window, so the controller is not meant to show it
     * again.
     */
    public void liberarRecursos() {
        tabelaModelo.limpar();
        estimativa.getScroll().updateUI();
        estimativa.dispose();
    }

    public void setVisible(boolean v) {
        estimativa.setVisible(v);
    }
}
