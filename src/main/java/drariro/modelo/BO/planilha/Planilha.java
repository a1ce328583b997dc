package drariro.modelo.BO.planilha;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import drariro.modelo.BO.planilha.componente.Linha;

/**
 * The output stream opens in the constructor and preencher always closes it, so each instance can
 * be filled only once.
 */
public class Planilha {

	private String nome;
	private FileOutputStream streamSaida;
	private Workbook workBook;

	/**
	 * Constroi um objeto Planilha, com um nome.
	 * @param nome
	 * @throws FileNotFoundException
	 */
	public Planilha( String nome ) throws FileNotFoundException {
		this.nome =  nome;
		// The file is created or truncated here, even if preencher is never called.
		streamSaida = new FileOutputStream(nome);
		workBook = new HSSFWorkbook( );
	}
	
	/**
	 * Preenche a planilha, salvando no formato XLS
	 * @param linhas
	 * @throws java.io.IOException
	 */
	public void preencher( List<Linha> linhas ) throws IOException{
		// A null list closes the file without writing a workbook.
		if( linhas == null ){
			streamSaida.close( );
			return;
		}
		// The file is closed even when filling or writing fails.
		try {
			Sheet s = workBook.createSheet();
			int n = linhas.size();
			for (int i = 0; i < n; i++) {
				Linha linha = linhas.get(i);
				List colunas = linha.getColunas();
				Row r = s.createRow(i);
				int m = colunas.size();
				for (int j = 0; j < m; j++) {
					Cell c = r.createCell( j );
					try {
						// Values that parse as numbers become numeric cells, others text; a null
						// column throws again inside the catch.
						c.setCellValue(Double.parseDouble(colunas.get(j).toString()));
					}catch(Exception ex){
						c.setCellValue(colunas.get(j).toString());
					}
				}
			}
			workBook.write( streamSaida );
		} finally {
			streamSaida.close( );
		}
	}
}
