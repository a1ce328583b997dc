/*
 * Row of column values kept in an ArrayList.
 */
package drariro.modelo.VO;

import java.util.ArrayList;

public class Linha {

	private ArrayList colunas;

	public Linha(){
		colunas = new ArrayList();
	}
	public Linha(String nome, String valor) {
		colunas = new ArrayList();
		colunas.add(nome);
		colunas.add(valor);
	}
	/**
	 * Keeps the given list itself, as setColunas does, so outside changes to it show in the row;
	 * getColunas hands out that same list.
	 */
	public Linha(ArrayList colunas){
		this.colunas = colunas;
	}

	public void adicionarColuna(Object o){
		colunas.add(o);
	}

	public Object getColuna(int indiceColuna){
		return colunas.get(indiceColuna);
	}

	public ArrayList getColunas(){
		return colunas;
	}

	public void setColunas(ArrayList colunas){
		this.colunas = colunas;
	}

}
