/*
 * Holds one processing result: a description, an IplImage and the Objeto list found in it, which
 * getResumoObjeto searches by coordinates.
 */
package drariro.modelo.VO;

import com.googlecode.javacv.cpp.opencv_core;

import java.util.ArrayList;
import java.util.Collections;

public class Resultado {

	private String descricao;
	private opencv_core.IplImage imagem;

	private ArrayList<Objeto> objetosImagem = null;

	public Resultado(){
		objetosImagem = new ArrayList<Objeto>();
	}
	public Resultado(String descricao, opencv_core.IplImage imagem) {
		this.descricao = descricao;
		this.imagem = imagem;
		this.objetosImagem = new ArrayList<Objeto>();
	}
	public Resultado(String descricao) {
		this.descricao = descricao;
		this.objetosImagem = new ArrayList<Objeto>();
	}

	/**
	 * @return the descricao
	 */
	public String getDescricao() {
		return descricao;
	}

	/**
	 * @param descricao the descricao to set
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * @return the imagem
	 */
	public opencv_core.IplImage getImagem() {
		return imagem;
	}

	/**
	 * @param imagem the imagem to set
	 */
	public void setImagem(opencv_core.IplImage imagem) {
		this.imagem = imagem;
	}

	/**
	 * @return the objetosImagem
	 */
	public ArrayList<Objeto> getObjetosImagem() {
		return objetosImagem;
	}

	/**
	 * @param objetosImagem the objetosImagem to set
	 */
	public void setObjetosImagem(ArrayList<Objeto> objetosImagem) {
		// Sorts the caller's list in place by ascending classe through Objeto.compareTo; the sort
		// is stable, so equal classes keep their order. Lists changed through getObjetosImagem are
		// not sorted again.
		this.objetosImagem = objetosImagem;
                Collections.sort(this.objetosImagem);
	}

	/**
	 * Returns the summary of the first object, in list order, whose contour test accepts (x, y),
	 * so after setObjetosImagem the lowest classe wins; returns null when none matches.
	 */
	public String getResumoObjeto(int x, int y){
		int n = objetosImagem.size();
		for(int i=0;i<n;i++){
			Objeto o = objetosImagem.get(i);
			if( o.contemCoordenadas( x, y ) ) return o.getResumo();
		}
		return null;
	}
}
