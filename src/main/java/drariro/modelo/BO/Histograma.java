package drariro.modelo.BO;

import static com.googlecode.javacv.cpp.opencv_core.*;
import static com.googlecode.javacv.cpp.opencv_highgui.*;
import static com.googlecode.javacv.cpp.opencv_imgproc.*;

/**
 * Classe que gera o histograma de uma imagem.
 */
public class Histograma {

	/**
	 * Holds one 256-bin count table per channel and one drawing per channel. Both constructors
	 * count and then show the drawings, so construction blocks until a key is pressed.
	 */
	private IplImage imagem;
	private int indice_max = 0;
	private int indice_min = 0;
	private IplImage[] imagensHistograma;
	private int[][] canais;

	public Histograma(IplImage imagem)
	{
		int nc = imagem.nChannels();

		this.imagem = imagem;
		// One row per channel, indexed by the 8-bit sample value 0 to 255.
		canais = new int[nc][256];
		imagensHistograma = new IplImage[nc];

		// Counts must exist before drawing, because desenharHistogramas only shows images this
		// call fills in.
		this.calcularHistograma();
		this.desenharHistogramas();
	}

	public Histograma(CvMat mat)
	{
		this.imagem = mat.asIplImage();
		int nc = imagem.nChannels();

		canais = new int[nc][256];
		imagensHistograma = new IplImage[nc];

		this.calcularHistograma();
		this.desenharHistogramas();
	}

	private void calcularHistograma()
	{
		int n_c = imagem.nChannels();
		CvSize tamanho = imagem.cvSize();
		// Os canais estao na ordem B, G, R do OpenCV.
		CvScalar[] cores = { CvScalar.BLUE, CvScalar.GREEN, CvScalar.RED, CvScalar.WHITE };

		if (n_c == 1) { //Usa tons de cinza
			//Calcula os histogramas por pixeis

			// A imagem ja esta em tons de cinza: so e copiada.
			IplImage imagemCinza = cvCreateImage(tamanho, IPL_DEPTH_8U, n_c);
			cvCopy(imagem, imagemCinza);

			int n = imagemCinza.height();
			for (int i = 0; i < n; i++) {
				int m = imagemCinza.width();

				for (int j = 0; j < m; j++) {
					CvScalar cor = cvGet2D(imagemCinza, i, j); // retorna o pixel em (i, j)
					// The sample value is used directly as the bin index, which stays within 256
					// bins only for 8-bit data.
					canais[0][(int) cor.val(0)]++;
				}
			}
			cvReleaseImage(imagemCinza);

			//Desenha o histograma

			int tons = 256;
			int largura = 300;
			int altura = 200;
			// Integer division happens before rounding: 300 / 256 = 1, so each tone gets a single
			// column.
			int largura_tom = Math.round(largura / tons);

			CvSize medidas = new CvSize(largura, altura);
			imagensHistograma[0] = cvCreateImage(medidas, IPL_DEPTH_8U, 3);

			cvZero(imagensHistograma[0]);

			imagensHistograma[0].width(largura); // Define a largura da imagem
			imagensHistograma[0].height(altura); // Define a altura da imagem

			// Usar a cópia do vetor de histograma, normalizada, para desenhar o histograma
			int[] copiaNorm = canais[0].clone();
			this.normalizarHistograma(copiaNorm, 0);

			for (int i = 0; i < tons; i++) {
				cvLine(imagensHistograma[0], new CvPoint(largura_tom * i, altura),
					new CvPoint(largura_tom * i, altura - copiaNorm[i]), cores[3], 1, 8, 0);
			}
		} else { // 3 - Padrão no OpenCV é BGR e 4 - Possui canal ALFA

			//Separa os canais da imagem

			IplImage[] imagens = this.separarCanais(imagem, n_c);

			//Calcula os histogramas por canais de cores

			for (int c = 0; c < n_c; c++) {
				int n = imagens[c].height();
				for (int i = 0; i < n; i++) {
					int m = imagens[c].width();

					for (int j = 0; j < m; j++) {
						CvScalar cor = cvGet2D(imagens[c], i, j); // retorna o pixel em (i, j)
						canais[c][(int) cor.val(0)]++;
					}
				}

				//Desenha o histograma

				int tons = 256;
				int largura = 512;
				int altura = 200;
				// 512 / 256 = 2 here.
				int largura_tom = Math.round(largura / tons);

				CvSize medidas = new CvSize(largura, altura);
				imagensHistograma[c] = cvCreateImage(medidas, IPL_DEPTH_8U, 3);

				cvZero(imagensHistograma[c]); // Preenche com a cor preta
				// Inverting an all-zero image sets every byte to 255, which gives a white
				// background.
				cvNot(imagensHistograma[c], imagensHistograma[c]); // Preenche com a cor branca

				imagensHistograma[c].width(largura); // Define a largura da imagem
				imagensHistograma[c].height(altura); // Define a altura da imagem

				// Diminuir o vetor de histograma para que caiba dentro da janela da imagem
				int[] copiaNorm = canais[c].clone();
				// Normalize a copy so canais keeps the raw counts that getFaixaCores returns.
				this.normalizarHistograma(copiaNorm, c);

				for (int l = 0; l < tons; l++) {
					// The x position is the tone itself, so columns 0 to 255 are drawn.
					int larg_real = l;
					cvLine(imagensHistograma[c], new CvPoint(larg_real, altura),
						new CvPoint(larg_real, altura - copiaNorm[l]), cores[c], 1, 8, 0);
				}
			}

			for (int c = 0; c < n_c; c++) {
				cvReleaseImage(imagens[c]);
			}
		}
	}

	// Separa os canais RGB (BGR) da imagem.

	private IplImage[] separarCanais(IplImage img, int qtdeCanais)
	{
		// There are always four slots because cvSplit takes four destinations. Slots past
		// qtdeCanais stay null, and cvSplit skips null outputs.
		IplImage[] c = new IplImage[4];
		CvSize tamanho = img.cvSize();

		//Colocar como null para não dar lixo antes de alguma alocação bem sucedida (3 ou 4)

		for (int i = 0; i < 4; i++) {
			c[i] = null;
		}

		for (int i = 0; i < qtdeCanais; i++) {
			c[i] = cvCreateImage(tamanho, IPL_DEPTH_8U, 1);
		}

		cvSplit(img, c[0], c[1], c[2], c[3]); // Divide em canais separados

		return c;
	}

	// Normaliza o histograma para caber dentro da janela de exibição.

	private void normalizarHistograma(int[] potencia, int canal)
	{
		// The indices start at 0 for each channel, so the scan from 1 compares every tone.
		indice_max = 0;
		indice_min = 0;
		for (int i = 1; i < 256; i++) {
			int potAtual = potencia[i];

			if (potencia[indice_max] < potAtual) {
				indice_max = i;
			}

			if (potencia[indice_min] > potAtual) {
				indice_min = i;
			}
		}

		int max = potencia[indice_max];

		for (int i = 0; i < 256; i++) {
			// Scales each bin so the largest one equals the image height. For example, with height
			// 200 and max 5000, a count of 2500 becomes 100.
			potencia[i] = (int) (((long) potencia[i] * imagensHistograma[canal].height()) / max);
		}
	}

	/**
	 * Returns the stored array itself. Returns null for a channel index outside the range.
	 */
	public int[] getFaixaCores(int canal)
	{
		if (canal < 0 || canal >= canais.length) {
			return null;
		}

		return canais[canal];
	}

	public IplImage[] getImagensHistograma()
	{
		return imagensHistograma;
	}

	/**
	 * Returns a bin index, not a count: that of the last channel normalized.
	 */
	public int getValorMaximo()
	{
		return indice_max;
	}

	public int getValorMinimo()
	{
		return indice_min;
	}

	/**
	 * Also releases the source image, so the caller's image must not be used afterwards.
	 */
	public void apagarHistograma()
	{
		cvDestroyAllWindows(); //Destroi todas as janelas abertas
		cvReleaseImage(this.imagem);

		int n = imagensHistograma.length;

		for (int i = 0; i < n; i++) {
			cvReleaseImage(imagensHistograma[i]);
		}
	}

	public void desenharHistogramas()
	{
		// Labels are chosen by channel index, in OpenCV's B, G, R order, so at most four channels
		// can be shown.
		String[] nome = { "B", "G", "R", "Alfa" };
		int n = imagensHistograma.length;

		for (int i = 0; i < n; i++) {
			cvShowImage("Histograma " + nome[i], imagensHistograma[i]);
		}

		// Blocks until a key is pressed.
		cvWaitKey(0);
		cvDestroyAllWindows();
	}
}
