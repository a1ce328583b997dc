package drariro.modelo.VO;

import com.googlecode.javacv.cpp.opencv_core;

import drariro.modelo.BO.Contorno;
import drariro.modelo.BO.Esqueleto;

/**
 * Ordered by classe only, so sorting groups objects by class and objects of the same class compare
 * equal.
 */
public class Objeto implements Comparable<Objeto>{
	private double centroide[];
	private double altura;
	private double largura;
	private double area;
	private double volume;
	private int classe = 0;
	private String nome;
	private Contorno contorno;
	private Escala escala = new Escala();
	private Esqueleto esqueleto;


	/**
	 * @return the altura
	 */
	public double getAltura() {
		return altura;
	}

	/**
	 * @param altura the altura to set
	 */
	public void setAltura(double altura) {
		this.altura = altura;
	}


	/**
	 * @return the area
	 */
	public double getArea() {
		return area;
	}

	/**
	 * @param area the area to set
	 */
	public void setArea(double area) {
		this.area = area;
	}

	/**
	 * @return the centroide
	 */
	public double[] getCentroide() {
		return centroide;
	}

	/**
	 * @param centroide the centroide to set
	 */
	public void setCentroide(double[] centroide) {
		this.centroide = centroide;
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return the volume
	 */
	public double getVolume() {
		return volume;
	}

	/**
	 * @param volume the volume to set
	 */
	public void setVolume(double volume) {
		this.volume = volume;
	}

    /**
     * @return the contorno
     */
    public Contorno getContorno() {
        return contorno;
    }

    /**
     * @param contorno the contorno to set
     */
    public void setContorno(Contorno contorno) {
    	// apagarContorno runs on the previous contour even when the same contour is passed again.
    	if (this.contorno != null) {
            this.contorno.apagarContorno();
        }
        this.contorno = contorno;
    }

	/**
	 * @return the classe
	 */
	public int getClasse() {
		return classe;
	}

	/**
	 * @param classe the classe to set
	 */
	public void setClasse(int classe) {
		this.classe = classe;
	}

	public double getLargura() {
		return largura;
	}

	public void setLargura(double largura) {
		this.largura = largura;
	}

	/**
	 * @return the escala
	 */
	public Escala getEscala() {
		return escala;
	}

	/**
	 * @param escala the escala to set
	 */
	public void setEscala(Escala escala) {
		this.escala = escala;
	}

	public Esqueleto getEsqueleto() {
		return esqueleto;
	}

	public void setEsqueleto(Esqueleto esqueleto) {
		this.esqueleto = esqueleto;
	}

	/**
	 * Mostra todos os dados do objeto, na saída padrão do sistema (console)
	 */
	public void mostrarDadosObjeto(){
		String unidade = escala.getUnidade();
		System.out.println("Nome: " + nome);
		System.out.println("Classe: " + classe);
		// centroide must hold at least two values. Only the centroid is scaled by the factors;
		// largura, area and volume print as stored.
		System.out.println("Centróide: " + centroide[0]*escala.getFatorX() + unidade+ " ," + centroide[1]*escala.getFatorY() + unidade);
		System.out.println("Largura: " + largura + " "+unidade);
		System.out.println("Área: " + area + " "+unidade+"²");
		System.out.println("Volume: " + volume + " "+unidade+"³");
		System.out.println();
	}
	public String getResumo(){
		String unidade = escala.getUnidade();
		String resumo="<html><p>";
		resumo += "Nome: " + nome + "<br/>";
		resumo += "Classe: " + classe + "<br/>";
		resumo += "Centróide: " + centroide[0]*escala.getFatorX() + unidade+ " ," + centroide[1]*escala.getFatorY() + unidade + "<br/>";
		// Labelled diameter, but the value shown is largura.
		resumo += "Diâmetro: " + largura + " "+ unidade+"<br/>";
		resumo += "Área: " + area + " "+ unidade+ "²<br/>";
		resumo += "Volume: " + volume + " "+ unidade+ "³<br/></p></html>";
		return resumo;
	}

	/**
	 * True once one contour point lies at or below-right of (x,y) and one lies at or above-left.
	 * Points (0,0) and (10,10) contain (5,5); (0,10) and (10,0) do not. contorno must be set.
	 */
	public boolean contemCoordenadas(int x, int y){
		boolean c1 = false;
		boolean c2 = false;
		opencv_core.CvContour c = contorno.getSequencia();
		int n = c.total();

		// The loop stops as soon as both conditions hold.
		for (int i = 0; i < n && ( c1 == false || c2 == false ); i++) {
			// Each sequence element is read as a CvPoint, so the contour must store points.
			opencv_core.CvPoint ponto = new opencv_core.CvPoint( opencv_core.cvGetSeqElem( c, i ) );
			if( c1 == false ) c1 = (x <= ponto.x()) && (y <= ponto.y());
			if( c2 == false ) c2 = (x >= ponto.x()) && (y >= ponto.y());
		}
		return (c1 && c2);
	}

	public int compareTo(Objeto o){
		if(classe < o.getClasse()) {
			return -1;
		}else if(classe > o.getClasse()) {
			return 1;
		}else{
			return 0;
		}
	}
}
