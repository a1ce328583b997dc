package drariro.modelo.VO;

public class Escala {
	
	private String unidade;
	private double fatorX;
	private double fatorY;

	/**
	 * Construtor padrão da Escala<br/>
	 * fatorX = 1.0<br/>
	 * fatorY = 1.0<br/>
	 * unidade = "px";
	 */
	public Escala(){
		unidade = "px";
		fatorX = 1;
		fatorY = 1;
	}

	/**
	 * Constructor de Cópia
	 * @param escala
	 */
	public Escala(Escala escala){
		unidade = escala.getUnidade();
		fatorX = escala.getFatorX();
		fatorY = escala.getFatorY();
	}

	/**
	 * Constrói uma escala com os fatores x e y especificos e em uma unidade especifica.
	 * @param fatorx
	 * @param fatory
	 * @param unidade
	 */
	public Escala(double fatorx, double fatory, String unidade){
		this.fatorX = fatorx;
		this.fatorY = fatory;
		this.unidade = unidade;
	}
	
	/**
	 * Retorna a coordenada x de dpi (Dots Per Inch) da imagem.
	 * @return
	 */
	public double getFatorX() {
		return fatorX;
	}
	/**
	 * Define a coordenada x de dpi (Dots Per Inch) da imagem.
	 */
	public void setFatorX(double fatorX) {
		this.fatorX = fatorX;
	}
	/**
	 * Retorna a coordenada y de dpi (Dots Per Inch) da imagem.
	 * @return
	 */
	public double getFatorY() {
		return fatorY;
	}
	/**
	 * Define a coordenada y de dpi (Dots Per Inch) da imagem.
	 */
	public void setFatorY(double fatorY) {
		this.fatorY = fatorY;
	}

	/**
	 * Retorna o tamanho de um pixel em milímetros.
	 * @return
	 */
	public double getConversor(){
		// fatorX is treated as dots per inch: at 300 dpi one pixel is 2.54/300*10, about 0.0847
		// mm. A fatorX of zero gives Infinity.
		double conversor = (2.54/fatorX)*10;
		return conversor;
	}
	/**
	 * retorna o tamanho em centímetro
	 * @return
	 */
	public double pixelParaCentimetro( double pixels ){
		// Only fatorX is used, so both axes convert with the horizontal factor.
		return (2.54/fatorX)*pixels;
	}

	/**
	 * retorna o tamanho em milímetro
	 * @param pixels
	 * @return
	 */
	public double pixelParaMilimetro( double pixels ){
		// 100 pixels at 254 dpi give 10 mm.
		return ((2.54/fatorX)*pixels) * 10;
	}
	/**
	 * @return the unidade
	 */
	public String getUnidade() {
		return unidade;
	}

	/**
	 * @param unidade the unidade to set
	 */
	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}
}
