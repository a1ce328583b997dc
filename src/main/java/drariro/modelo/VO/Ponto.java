package drariro.modelo.VO;

/**
 * Ponto do plano, em coordenadas de pixel. A ordem natural compara x e,
 * com x igual, y.
 */
public class Ponto implements Comparable<Ponto> {

	private double x;
	private double y;

	public Ponto(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * @return a coordenada x
	 */
	public double getX() {
		return x;
	}

	/**
	 * @return a coordenada y
	 */
	public double getY() {
		return y;
	}

	@Override
	public int compareTo(Ponto o) {
		int c = Double.compare(x, o.getX());
		if (c == 0) {
			c = Double.compare(y, o.getY());
		}
		return c;
	}
}
