package drariro.modelo.VO;

public class Configuracao {

	/**
	 * Default minimum area is 3; real dimensions stay zero until set.
	 */
	private int areaMinima = 3;
	private double alturaReal = 0;
	private double larguraReal = 0;

	public Configuracao(){}
	/**
	 * @return the areaMinima
	 */
	public int getAreaMinima() {
		return areaMinima;
	}

	/**
	 * @param areaMinima the areaMinima to set
	 */
	public void setAreaMinima(int areaMinima) {
		// Negative values are ignored and the previous area is kept.
		if (areaMinima >= 0) {
            this.areaMinima = areaMinima;
        }
	}

	/**
	 * @return the alturaReal
	 */
	public double getAlturaReal() {
		return alturaReal;
	}

	/**
	 * @param alturaReal the alturaReal to set
	 */
	public void setAlturaReal(double alturaReal) {
		this.alturaReal = alturaReal;
	}

	/**
	 * @return the larguraReal
	 */
	public double getLarguraReal() {
		return larguraReal;
	}

	/**
	 * @param larguraReal the larguraReal to set
	 */
	public void setLarguraReal(double larguraReal) {
		this.larguraReal = larguraReal;
	}
}
