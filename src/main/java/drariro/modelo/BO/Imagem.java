package drariro.modelo.BO;

import static com.googlecode.javacv.cpp.opencv_core.*;
import static com.googlecode.javacv.cpp.opencv_imgproc.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Static conversion helpers between OpenCV images and Swing icons.
 */
public class Imagem {

	/**
	 * Preenchendo um widget de imagem existente com uma imagem (no nosso caso sera em
	 * um Jlabel usado para ver o resultado do processamento de uma imagem).
	 */

	public static ImageIcon toImageIcon(IplImage img)
	{
		BufferedImage buffer = img.getBufferedImage();
		ImageIcon imagem = new ImageIcon(buffer);

		return imagem;
	}

	public static ImageIcon toImageIconManual(IplImage img)
	{
		ImageIcon res = null;
		CvMat cvmat = img.asCvMat(); // Retorna o CvMat

		int largura = img.width();
		int altura = img.height();

		BufferedImage buffer = new BufferedImage(largura, altura, BufferedImage.TYPE_INT_BGR); // Imagem para ImageIcon de byte

		// Um canal e cinza: o mesmo valor vai para R, G e B. Tres sao B, G e R.
		int passo = img.nChannels() == 1 ? 0 : 1;
		for (int i = altura - 1; i >= 0; i--) {
			for (int j = 0; j < largura; j++) {
				CvScalar pixel = cvGet2D(cvmat, i, j);
				int b = (int) pixel.val(0);
				int g = (int) pixel.val(passo);
				int r = (int) pixel.val(2 * passo);
				buffer.setRGB(j, i, (r << 16) | (g << 8) | b);
			}
		}

		res = new ImageIcon(buffer);

		return res;
	}

	public static IplImage toIplImage(ImageIcon img)
	{
		BufferedImage buffer = new BufferedImage(img.getIconWidth(), img.getIconHeight(), BufferedImage.TYPE_INT_RGB); // Definir a largura e a altura
		Graphics g = buffer.createGraphics();
		// Painting onto a TYPE_INT_RGB buffer drops alpha, so the result always has three color
		// channels.
		img.paintIcon(null, g, 0, 0);
		g.dispose();

		IplImage resultado = IplImage.createFrom(buffer); // Converter BufferedImage para IplImage

		return resultado;
	}

	public static IplImage toIplImage(BufferedImage buffer)
	{
		ImageIcon img = new ImageIcon(buffer);
		Graphics g = buffer.createGraphics();
		img.paintIcon(null, g, 0, 0);
		g.dispose();

		IplImage resultado = IplImage.createFrom(buffer); // Converter BufferedImage para IplImage

		return resultado;
	}

	public static IplImage converterImagemParaCinza(IplImage img)
	{
		// Output is always 8-bit with one channel.
		IplImage cinza = cvCreateImage(img.cvSize(), IPL_DEPTH_8U, 1);

		//cvCvtColor (entrada, saida, flag)
		if (img.nChannels() > 1) {
			cvCvtColor(img, cinza, CV_RGB2GRAY);
		} else {
			// Single-channel input is cloned, so the caller always gets a new image, and the image
			// allocated above is released and replaced.
			cvReleaseImage(cinza);
			cinza = img.clone();
		}

		return cinza;
	}

	public static IplImage converterImagemParaRGB(IplImage img)
	{
		IplImage rgb = null;
		int canais = img.nChannels();

		// One- and two-channel images go through CV_GRAY2BGR; three channels are cloned.
		if (canais < 3) {
			rgb = cvCreateImage(img.cvSize(), IPL_DEPTH_8U, 3);
			cvCvtColor(img, rgb, CV_GRAY2BGR);
		} else if (canais == 3) {
			rgb = img.clone();
		} else { // canais >= 4

			CvSize s = img.cvSize();
			// For four or more channels, the first three planes are merged and the fourth is
			// dropped.
			rgb = cvCreateImage(s, img.depth(), 3);
			IplImage r = cvCreateImage(s, img.depth(), 1);
			IplImage g = cvCreateImage(s, img.depth(), 1);
			IplImage b = cvCreateImage(s, img.depth(), 1);

			cvSplit(img, r, g, b, null);
			cvMerge(r, g, b, null, rgb);
			cvReleaseImage(r);
			cvReleaseImage(g);
			cvReleaseImage(b);
		}

		return rgb;
	}

	/**
	 * The type is CV_THRESH_BINARY with max 255. Pixels above limiarMin become 255 and the rest
	 * become 0. For example, with 128, a value of 128 gives 0 and 129 gives 255.
	 */
	public static IplImage aplicarThresholdBinario(IplImage img, int limiarMin)
	{
		//Convertendo IplImage para binario



		IplImage threshold = img.clone();

		/*
		 * cvThreshold (Entrada, Saída, thresh, MaxVal, tipo)
		 * thresh -> Valor utilizado para classificação dos elementos
		 * MaxVal -> Valor máximo que é utilizado pelo CV_THRESH_BINARY e CV_THRESH_BINARY_INV
		 * tipos: 0 CV_THRESH_BINARY -> MaxVal if src(x,y) > thresh; 0 Senão. (Limiarização básica)
		 * 1 CV_THRESH_BINARY_INV -> 0 se src(x,y) > thresh ou MaxVal if src(x,y) else.
		 * 2 CV_THRESH_TRUNC -> thresh if src(x,y) > thresh ou src(x,y) if src(x,y) else
		 * 3 CV_THRESH_TOZERO -> src(x,y) if src(x,y) > thresh ou 0 se src(x,y) else
		 * 4 CV_THRESH_TOZERO_INV -> 0 if src(x,y) > thresh ou src(x,y) if src(x,y) else.
		 *
		 * TODO Com o CV_THRESH_OTSU cria binário sem TRUNC, TOZERO, TOZERO_INV.
		 */

		cvThreshold(img, threshold, limiarMin, 255, CV_THRESH_BINARY);

		return threshold;
	}
}
