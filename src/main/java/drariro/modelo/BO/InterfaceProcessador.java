package drariro.modelo.BO;

import com.googlecode.javacv.cpp.opencv_core.CvMat;
import com.googlecode.javacv.cpp.opencv_core.CvRect;
import com.googlecode.javacv.cpp.opencv_core.CvSeq;
import com.googlecode.javacv.cpp.opencv_core.IplImage;

import java.util.ArrayList;

import javax.swing.ImageIcon;

import drariro.modelo.VO.Linha;

/**
 * Interface com as operações utilizadas nos processadores
 */

public interface InterfaceProcessador {

	/**
	 * Every image operation below returns an IplImage, which holds native memory outside the Java
	 * heap.
	 */
	void mostrarResultados();

	void apagarResultados();

	IplImage carregarImagemDir(String caminho);

	IplImage carregarImagemSRC(String caminho);

	ImageIcon carregarImagem(String caminho);

	IplImage carregarImagemDoDiretorio(String caminho);

	ImageIcon toImageIcon(IplImage img);

	IplImage toIplImage(ImageIcon img);

	double[] getDimensoes(ImageIcon img);

	IplImage redimensionarImagem(IplImage imagemOriginal, double proporcao);

	IplImage converterImagemParaCinza(IplImage img);

	IplImage converterImagemParaRGB(IplImage img);

	IplImage aplicarErosao(IplImage img, int iteracoes);

	IplImage aplicarDilatacao(IplImage img, int iteracoes);

	/*
	 * Abertura morfológica (suaviza contornos, quebra istmos (finas conexões), e elimina
	 * pixel finos (1 pixel) - Erosão seguida de Dilatação
	 * iteracoes = número de vezes (valor padrão é igual a 1-(Utilizado cvErode e cvDilate))
	 */
	IplImage aplicarAbertura(IplImage img, int iteracoes);

	/*
	 * Fechamento morfológico (funde largos istmos (funde pequenas rupturas ou buracos),
	 * elimina pequenos buracos, e preenche lacunas no contorno) - Dilatação seguida de Erosão
	 * iteracoes = número de vezes (valor padrão é igual a 1-(Utilizado cvErode e cvDilate))
	 */
	IplImage aplicarFechamento(IplImage img, int iteracoes);

	/**
	 * Otsu computes the threshold from the histogram, so limiarMin has no effect. The
	 * three-argument form also takes limiarMax, the value given to the pixels above it.
	 */
	IplImage aplicarOtsu(IplImage img, int limiarMin);

	// limiarMax = valor dos pixels acima do limiar de Otsu (255 na forma de dois argumentos)
	IplImage aplicarOtsu(IplImage img, int limiarMin, int limiarMax);

	/*
	 * limiarR, limiarG e limiarB -> limites inferiores de cor, na ordem de CV_RGB; os pixels com os
	 * canais entre esses limites e 255 ficam brancos (objeto) e os demais pretos
	 */
	ImageIcon binarizarImagem(ImageIcon img, int limiarR, int limiarG, int limiarB);

	// Limiarização básica - tipos: THRESH_BINARY (valor padrão) e THRESH_BINARY_INV
	IplImage aplicarThresholdBinario(IplImage img, int limiar);

	// Alias (outros tipos da limiarização básica: THRESH_TRUNC, THRESH_TOZERO e THRESH_TOZERO_INV)
	IplImage aplicarThresholdBinario(IplImage img, int limiar, int maxVal);

	//Proporção do tamanho do kernel da máscara (3x3, 5x5, 7x7)
	IplImage aplicarSobel(IplImage img, int dx, int dy, int tam);

	/**
	 * The two thresholds and the kernel size correspond to the parameters of the Canny edge
	 * detector.
	 */
	IplImage aplicarCanny(IplImage img, double limiar1, double limiar2, int kernel);

	//Esqueletizando utilizando diferença
	IplImage esqueletizarImagem(IplImage img, int limiarR, int limiarG,
		int limiarB);

	//Esqueletizando por Fourier
	IplImage esqueletizarImagem(IplImage img);

	// Esqueletização Binária Otimizada (Ultima etapa aperfeiçoada utilizando o Skeleton)
	IplImage esqueletizarImagemBinariaOtimizada(IplImage img);

	//Método alternativo - qualidade inferior a esqueletização por diferença
	IplImage esqueletizarImagemBinaria(IplImage img, int limiarMin);

	// Separa os canais RGB (BGR)
	IplImage[] separarCanais(IplImage img);

	// Método para unir os 3 canais de cores em uma imagem
	IplImage juntarCanais(IplImage[] canais);

	/**
	 * Ajustar o contraste a partir da variação do histograma
	 */
	//1.5 a 2.5 recomendados
	IplImage ajustarContraste(IplImage imagem, double nivel);

	/**
	 * Ajustar o brilho a partir da variação do histograma
	 */
	IplImage ajustarBrilho(IplImage imagem, double nivel);

	/**
	 * Applies both adjustments in one call, with separate levels for contrast and brightness.
	 */
	IplImage ajustarContrasteBrilho(IplImage imagem, double contraste,
		double brilho);

	///// Metodos para medição de area /////

	double calcularLargura(CvSeq contorno);

	/**
	 * The measurement methods take a contour sequence. The centroid method instead takes a
	 * rectangle and returns an array of doubles.
	 */
	double calcularPerimetro(CvSeq contorno);

	double calcularArea(CvSeq contorno);

	// Conta os pixels do objeto quando a área do contorno é zero
	double calcularArea(CvSeq contorno, IplImage binarizada);

	double calcularVolume(CvSeq contorno);

	double[] calcularCentroide(CvRect retangulo);

	///// Metodos de acesso aos pixels /////

	int[][] getMatriz(IplImage img);

	int[][] getMatriz(CvMat cvmat);

	int[][] getMatriz(IplImage img, CvRect retangulo);

	int[][] getMatriz(CvMat cvmat, CvRect retangulo);

	void mostrarMatriz(int[][] matriz);

	///// Metodos para pintar e medir os objetos /////

	IplImage pintarObjetos(IplImage imagem, int limiarR, int limiarG, int limiarB,
		boolean invertido, int minArea);

	IplImage pintarObjetos(IplImage imagem, int limiarR, int limiarG, int limiarB,
		boolean invertido, double minArea, ArrayList<Linha> linhas);

	IplImage pintarObjetos(IplImage imagem, int limiarR, int limiarG, int limiarB,
		boolean invertido, double minArea, double conversor, ArrayList<Linha> linhas);

	IplImage pintarObjetos(IplImage imagem, int limiar, boolean invertido,
		double minArea, double conversor, ArrayList<Linha> linhas);

	IplImage pintarObjetos(IplImage imagem, int limiarR, int limiarG, int limiarB,
		boolean invertido, ArrayList<Linha> linhas);

	IplImage pintarObjetos(IplImage imagem, int limiar, boolean invertido, ArrayList<Linha> linhas);

	IplImage aplicarTransformadaDaDistancia(IplImage imagem);
}
