package drariro.modelo.BO;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Campo de texto padronizado para receber entradas numericas inteiras ou
 * decimais.
 *
 */
public class CampoNumerico extends PlainDocument {

    /**
     * Tamanho maximo do campo. Padrao = 0.
     */
    private int tamanhoMax = 0;
    /**
     * Numeros de casas decimais do campo. Padrao = 0.
     */
    private int digitosPrecisao = 0;

    /**
     * Construtor do objeto, inicializando o tamanho maximo do campo.
     *
     * @param tamMax tamanho maximo do campo.
     */
    public CampoNumerico(int tamMax) {
        // This constructor sets no decimals, so no formatting is applied. A tamanhoMax of 0 means
        // no length limit.
        tamanhoMax = tamMax;
    }

    /**
     * Construtor do objeto, inicializando o tamanho maximo do campo e a
     * quantidade de casas decimais. O valor do tamanho maximo nao deve
     * considerar a posicao do ponto decimal, pois este eh acrescentado
     * automaticamente quando a quantidade de casas decimais eh informada.
     *
     * @param tamMax tamanho maximo do campo.
     * @param digitosPrecisao quantidade de casas decimais do campo.
     */
    public CampoNumerico(int tamMax, int digitosPrecisao) {

        // tamMax counts the integer digits, and room for the point and the decimals is added to
        // it. For example, tamMax 5 with 2 decimals allows 8 characters, as in "12345.67".
        this.digitosPrecisao = digitosPrecisao;
        if (digitosPrecisao > 0) {

            tamMax = tamMax + 1;
        }
        this.tamanhoMax = tamMax + digitosPrecisao;

    }

    /**
     * Recebe o texto de entrada no campo.
     *
     * @param offs posicao do caractere a ser inserido no campo.
     * @param str string a ser inserida no campo.
     * @param a atributos associados ao caractere.
     */
    @Override
    public void insertString(int offs, String str, AttributeSet a) {

        // All failures are handled inside formatarInsercao, so no BadLocationException reaches the
        // caller.
        formatarInsercao(str, offs);
    }

    /**
     * Realiza a adequacao do valor inserido no campo de entrada e seta o
     * resultado no campo. Para isso, o texto digitado eh concatenado com o
     * valor anterior e depois feita uma reavaliacao dos valores para
     * atualizar o campo com a formatacao esperada.
     *
     * @param entrada texto a ser inserido no campo.
     * @param offs posicao em que o caractere a ser inserido no campo.
     */
    private void formatarInsercao(String entrada, int offs) {

        try {

            // Double.parseDouble throws on letters or an empty string, which ends the insertion
            // with nothing added.
            String nova = "";

            // rejeita entradas nao numericas e valida se o texto concatenado
            // cabe no tamanho fixado, permitindo a escrita do valor no campo.
            Double.parseDouble(entrada);
            int tam = this.getLength();
            // The limit is checked against the length before reformatting, and that length
            // includes the point.
            boolean tamanhoFixo = (tam + entrada.length()) <= tamanhoMax;
            if (tamanhoMax == 0 || tamanhoFixo) {

                // From here the typed text is in the document. If a later parse fails, the
                // exception is only printed and the text stays unformatted.
                super.insertString(offs, entrada, null);

                if (digitosPrecisao > 0) {

                    tam = getLength();

                    // With 2 decimals, typing "1" gives "0.01", then "2" gives "0.12", then "3"
                    // gives "1.23". The digits shift left and parseInt drops the leading zeros.
                    if (tam == 1) {

                        nova = "0.";

                        for (int i = 0; i < digitosPrecisao - 1; i++) {
                            nova += "0";
                        }

                        nova += entrada;

                    } else {

                        // obtem o texto atualmente digitado e retira a stiuacao do ponto.
                        nova = getText(0, tam);
                        nova = nova.replace(".", "");

                        // completa com zeros a esquerda, para haver ao menos um digito inteiro,
                        // como na digitacao: colar "12" com 2 decimais da "0.12".
                        while (nova.length() <= digitosPrecisao) {
                            nova = "0" + nova;
                        }

                        // valor eh a parte inteira da digitacao. 
                        String inicio = nova.substring(0, nova.length() - digitosPrecisao);

                        // retira os zeros a esquerda da parte inteira.
                        inicio = Integer.parseInt(inicio) + "";

                        // decimal eh a parte fracionada da digitacao.
                        String fim = nova.substring(nova.length() - digitosPrecisao);

                        nova = inicio + "." + fim;
                    }

                    // The super methods bypass the overridden remove and insertString, so
                    // rewriting the whole text does not trigger formatting again.
                    super.remove(0, getLength());
                    super.insertString(0, nova, null);
                }
            }

        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    /**
     * Recebe a posicao do caracter a ser removido.
     *
     * @param offs posicao do caracter a ser removido.
     * @param len numero de caracteres a serem removidos.
     */
    @Override
    public void remove(int offs, int len) throws BadLocationException {

        formatarRemocao(offs, len);
    }

    /**
     * Realiza a adequacao do valor digitado no campo, considerando o numero de
     * casas decimais. Para isso, o valor do campo eh recuperado, reformulado e
     * o resultado setado novamente.
     *
     * @param offs posicao do caracter a ser removido.
     * @param len numero de caracteres a serem removidos.
     */
    private void formatarRemocao(int offs, int len) {

        try {

            super.remove(offs, len);

            // Unlike insertion, removal reformats only when a maximum length is set as well.
            if (digitosPrecisao > 0 && tamanhoMax > 0) {

                int tam = getLength();

                String corrente = "";

                // If the text is shorter than the decimal count, corrente stays empty and the
                // field is cleared.
                if (tam >= digitosPrecisao) {

                    corrente = getText(0, tam);
                    corrente = corrente.replace(".", "");

                    // valor eh a parte inteira da digitacao. 
                    String inicio = corrente.substring(0, corrente.length() - digitosPrecisao);

                    // decimal eh a parte fracionada da digitacao.
                    String fim = corrente.substring(corrente.length() - digitosPrecisao);

                    // valida inicio e fim, para o caso de ambos sejam vazios ou zeros.
                    boolean zeroInicio = inicio.isEmpty();
                    boolean zeroFim = (Integer.parseInt(fim) == 0);

                    // With 2 decimals, backspacing "1.23" gives "0.12", then "0.01", then an empty
                    // field, because "0.0" leaves no integer part and only zeros.
                    if (zeroInicio && zeroFim) {

                        corrente = "";

                    } else {

                        if (zeroInicio) {
                            inicio = "0";
                        }

                        corrente = inicio + "." + fim;
                    }
                }

                super.remove(0, getLength());
                super.insertString(0, corrente, null);
            }

        } catch (Exception ex) {
            // The failure is logged and the text is left as it was right after the removal.
            Logger.getLogger(CampoNumerico.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Obtem o numero de casas decimais a serem exibidas para o texto do campo.
     * 
     * @return o numero de casas decimais a serem exibidas para o texto do campo.
     */
    public int getDigitosPrecisao() {
        return digitosPrecisao;
    }

    /**
     * Altera o numero de casas decimais a serem exibidas para o texto do campo.
     * 
     * @param digitosPrecisao numero de casas decimais do campo.
     */
    public void setDigitosPrecisao(int digitosPrecisao) {
        // Existing text is not reformatted when this changes.
        this.digitosPrecisao = digitosPrecisao;
    }

    /**
     * Obtem o tamanho maximo(numero de caracteres) do texto do campo.
     * 
     * @return o tamanho maximo(numero de caracteres) do texto do campo.
     */
    public int getTamanhoMax() {
        return tamanhoMax;
    }

    /**
     * Altera o tamanho maximo(numero de caracteres) do texto do campo.
     * 
     * @param tamanhoMax tamanho maximo(numero de caracteres) do texto do campo.
     */
    public void setTamanhoMax(int tamanhoMax) {
        // The value is stored as given. Unlike the two-argument constructor, no room is added for
        // the point or the decimals.
        this.tamanhoMax = tamanhoMax;
    }
}
