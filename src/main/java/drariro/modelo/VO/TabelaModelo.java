package drariro.modelo.VO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import drariro.modelo.BO.planilha.componente.Linha;

/**
 * Modelo da tabela de valores: cada linha da tabela e uma Linha da planilha.
 * As colunas comecam com os nomes do cabecalho do Extrator em milimetros.
 */
public class TabelaModelo extends AbstractTableModel {

	private List<Linha> linhas = new ArrayList<Linha>();
	private String[] colunas = {"Classe ", "Raíz ", "Comprimento (mm)", "Diâmetro (mm)", "Área (mm²)", "Volume (mm³)"};

	@Override
	public int getRowCount() {
		return linhas.size();
	}

	@Override
	public int getColumnCount() {
		return colunas.length;
	}

	@Override
	public String getColumnName(int coluna) {
		return colunas[coluna];
	}

	@Override
	public Object getValueAt(int linha, int coluna) {
		return linhas.get(linha).getElemento(coluna);
	}

	public void addLinha(Linha l) {
		linhas.add(l);
		fireTableRowsInserted(linhas.size() - 1, linhas.size() - 1);
	}

	/**
	 * As linhas sao copiadas para a lista do modelo, que nao muda quando o chamador
	 * esvazia a sua.
	 */
	public void addLinhas(List<Linha> novas) {
		linhas.addAll(novas);
		fireTableDataChanged();
	}

	public void limpar() {
		linhas.clear();
		fireTableDataChanged();
	}

	public List<Linha> getLinhas() {
		return linhas;
	}

	public String[] getColunas() {
		return colunas;
	}

	public void setColunas(String[] colunas) {
		this.colunas = colunas;
	}
}
