/*
 * Writes three rows to an .xls file with Planilha, then reopens it with Apache POI. The test
 * checks that numbers, and text that reads as a number, become numeric cells, while other text
 * stays a string cell, in header, data and mean rows alike.
 */
package drariro.modelo.BO.planilha;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import drariro.modelo.BO.planilha.componente.Linha;

class PlanilhaTest {

    @Test
    void gravaNumerosComoCelulasNumericasEODemaisComoTexto(@TempDir File pasta) throws Exception {
        File arquivo = new File(pasta, "planilha.xls");
        // Mixes types on purpose: an int, the text "12", text with surrounding spaces, and a
        // double.
        List<Linha> linhas = Arrays.asList(
                new Linha(Arrays.asList("Classe ", "Volume (mm³)"), Linha.TipoLinha.CABECALHO),
                new Linha(Arrays.asList(3, "12")),
                new Linha(Arrays.asList(" - ", 2.5), Linha.TipoLinha.MEDIA));

        // preencher writes the file at the path given to the constructor, which must exist before
        // reopening it below.
        new Planilha(arquivo.getPath()).preencher(linhas);

        try (HSSFWorkbook planilha = new HSSFWorkbook(new FileInputStream(arquivo))) {
            Row cabecalho = planilha.getSheetAt(0).getRow(0);
            assertEquals("Volume (mm³)", cabecalho.getCell(1).getStringCellValue());
            Row dados = planilha.getSheetAt(0).getRow(1);
            assertEquals(CellType.NUMERIC, dados.getCell(0).getCellType());
            assertEquals(3, dados.getCell(0).getNumericCellValue());
            // The string "12" was stored as the number 12.
            assertEquals(12, dados.getCell(1).getNumericCellValue());
            Row media = planilha.getSheetAt(0).getRow(2);
            // " - " does not read as a number, so it stays text with its spaces kept.
            assertEquals(CellType.STRING, media.getCell(0).getCellType());
            assertEquals(" - ", media.getCell(0).getStringCellValue());
            assertEquals(2.5, media.getCell(1).getNumericCellValue());
        }
    }
}
