package drariro.modelo.BO.planilha.componente;

import java.util.List;

/**
 * A spreadsheet row: column values plus a TipoLinha marker, DADOS unless given.
 */
public class Linha{
	private TipoLinha tipo;
	private List colunas;

	public static enum TipoLinha{
		RODAPE, CABECALHO, TOTAL, MEDIA, DADOS
	}

	public Linha( List colunas ){
		// The list is stored as given, so later changes by the caller show up in the row.
		this.colunas = colunas;
		tipo = TipoLinha.DADOS;
	}
	public Linha( List colunas, TipoLinha tipo ){
		this.colunas = colunas;
		this.tipo = tipo;
	}
	
	/**
	 * Retorna um elemento da linha na coluna <strong>posColuna</strong>.
	 * @param posColuna
	 * @return
	 */
	public Object getElemento( int posColuna ){
		return colunas.get( posColuna );
	}
	
	/**
	 * Retorna a lista de colunas que compõe a linha.
	 * @return List
	 */
	public List getColunas(){
		return colunas;
	}

	/**
	 * Apaga todos os dados da linha, deixando-a vazia.
	 */
	public void apagarLinha() {
		// A null list stays null, so getColunas can still return null afterwards.
		if( colunas == null || colunas.isEmpty() ){
			return;
		}
		colunas.clear();
	}

	/**
	 * Define o tipo da linha.
	 * @param tipo
	 */
	public void setTipo( TipoLinha tipo ){
		this.tipo = tipo;
	}
	
	/**
	 * Retorna o tipo da linha
	 */
	public TipoLinha getTipo(  ){
		return tipo;
	}
	/**
	* Indica se a linha é uma linha de cabeçalho
	* @return
	*/
	public boolean isCabecalho(){
		return (tipo==TipoLinha.CABECALHO);
	}
}
