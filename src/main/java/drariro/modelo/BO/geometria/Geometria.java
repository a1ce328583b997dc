/*
 * Static helpers for plane geometry on Ponto coordinates: an average, rotating a point about
 * another, and testing or measuring a point against the line through p1 and p2. Results are new
 * Ponto objects or numbers.
 */
package drariro.modelo.BO.geometria;

import java.util.ArrayList;

import drariro.modelo.VO.Ponto;

public class Geometria {

	/**
	 * An empty list divides by 1 instead of 0, so it yields 0.
	 */
	public static double calcularMediaAritmetica(ArrayList<Double> valores){
		double somatorio = 0;
		int n = valores.size();
		for (int i = 0; i < n; i++) {
			somatorio += valores.get(i);
		}
		if( n == 0){
			n = 1;
		}
		return (somatorio/n);
	}

	/**
	 * Translates to eixo, rotates by angulo degrees, then translates back: about (0,0), ponto
	 * (1,0) at 90 degrees becomes roughly (0,-1).
	 */
	public static Ponto rotacionar(Ponto ponto, Ponto eixo, double angulo){
		double xi = eixo.getX();
		double yi = eixo.getY();
		double x = ponto.getX();
		double y = ponto.getY();

		double xt = x - xi;
		double yt = y - yi;

		double radiano = Math.toRadians(angulo);
		double seno = Math.sin(radiano);
		double cosseno = Math.cos(radiano);

		double xr = xt*cosseno + yt*seno;
		double yr = -xt*seno + yt*cosseno;

		xr = xr+xi;
		yr = yr+yi;

		Ponto p = new Ponto(xr,yr);
		return p;
	}

	/**
	 * Compares the slopes p1→teste and p1→p2 by exact double equality; a zero run on either side
	 * returns false.
	 */
	public static boolean retaPossuiPonto(Ponto p1, Ponto p2, Ponto teste){
		double xi = p1.getX();
		double yi = p1.getY();
		double xf = p2.getX();
		double yf = p2.getY();
		double x = teste.getX();
		double y = teste.getY();
		boolean res = false;

		try {
			res = ((y-yi)/(x-xi)) == ((yf-yi)/(xf-xi));

			if( (x - xi) == 0 || (xf - xi) == 0 ){
				return false;
			}
		}catch (Exception ex) {
			return false;
		}

		return res;
	}

	public static double calcularDistanciaPontoReta(Ponto p1, Ponto p2, Ponto ponto){
		double xi = p1.getX();
		double yi = p1.getY();
		double xf = p2.getX();
		double yf = p2.getY();
		double x = ponto.getX();
		double y = ponto.getY();

		// These are the coefficients of a*x + b*y + c = 0 through p1 and p2: p1 (0,0), p2 (2,0)
		// and ponto (1,3) give a 0, b 2, c 0, so the distance is 6/2 = 3.
		double a = yi - yf;
		double b = xf - xi;
		double c = xi*yf-xf*yi;

		double denominador = Math.sqrt (Math.pow(a,2) + Math.pow(b,2));
		double superior = Math.abs(a*x +b*y+c);

		return superior/denominador;
	}

	public static Ponto getPontoRetaX(Ponto p1, Ponto p2, int x){
		double xi = p1.getX();
		double yi = p1.getY();
		double xf = p2.getX();
		double yf = p2.getY();
		// A vertical line returns p2; otherwise y is rounded, so p1 (0,0), p2 (4,2) and x 3 give
		// (3,2).
		if( xf == xi ) {
			return new Ponto(xf,yf);
		}
		double y = (yf - yi)/(xf - xi)*(x - xi) + yi;
		y = Math.round(y);
		return new Ponto(x,y);

	}

	public static Ponto getPontoRetaY(Ponto p1, Ponto p2, int y){
		double xi = p1.getX();
		double yi = p1.getY();
		double xf = p2.getX();
		double yf = p2.getY();
		if( yf == yi ) {
			return new Ponto( xf, yf );
		}
		// Unlike getPontoRetaX, x is not rounded here.
		double x = ( ( y - yi ) / (yf - yi) )*( xf - xi ) + xi;
		return new Ponto(x,y);
	}

	/**
	 * Keeps p3's y and solves for x; a horizontal line keeps p3's x and takes y as yi; coincident
	 * p1 and p2 give null.
	 */
	public static Ponto getPontoReta(Ponto p1, Ponto p2, Ponto p3){
		double x = p3.getX();
		double y = p3.getY();
		double xi = p1.getX();
		double yi = p1.getY();
		double xf = p2.getX();
		double yf = p2.getY();

		if(yf != yi) {
			x = (( y - yi )/( yf - yi ))*(xf - xi ) + xi;
		}else{
			if( xf == xi ) {
				return null;
			}else{
				y = ((yf - yi)/(xf - xi))*(x - xi ) + yi;
			}
		}
		return new Ponto(x,y);
	}

	public static boolean pontoEstaProximoReta(Ponto p1, Ponto p2, Ponto ponto, double proximidade){
		double xi = p1.getX();
		double yi = p1.getY();
		double xf = p2.getX();
		double yf = p2.getY();
		double x = ponto.getX();
		double y = ponto.getY();

		double a = yi - yf;
		double b = xf - xi;
		double c = xi*yf-xf*yi;

		double denominador = Math.sqrt (Math.pow(a,2) + Math.pow(b,2));
		double superior = Math.abs( a*x + b*y + c );

		// Coincident p1 and p2 count as not near rather than dividing by zero.
		if(denominador == 0){
			return false;
		}
		double distancia = superior/denominador;
		if(distancia <= proximidade){
			return true;
		}
		return false;
	}

	public static double calcularDistanciaEuclidiana(Ponto p1, Ponto p2){
		double dX = p1.getX() - p2.getX();
		double dY = p1.getY() - p2.getY();
		
		return Math.sqrt(Math.pow(dX, 2) + Math.pow(dY, 2) );
	}

	public static double calcularDistanciaManhattan(Ponto p1, Ponto p2){
		double dX = p1.getX() - p2.getX();
		double dY = p1.getY() - p2.getY();

		return Math.abs(dX) + Math.abs(dY);
	}

}
