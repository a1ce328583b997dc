package drariro.modelo.BO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import drariro.modelo.BO.planilha.componente.Linha;

/**
 * Classe que realiza a classificacao das raizes agrupando-as por diametro
 * utilizando o metodo de agrupamento Classes de Diametro.
 *
 */
public class Classificador {

    /**
     * Rows are expected to hold length, diameter, area and volume as numeric text in columns 2 to
     * 5. Column 0 receives the class.
     */
    private int tipo = 0;
    public static final int POR_DIAMETRO = 1;
    public static final int POR_DIAMETRO_DETALHADO = 2;

    /**
     * Construtor do classificador determinando o tipo de classificacao a ser
     * realizada.
     *
     * @param tipo tipo de classificacao: 1 - Classificacao por diametro. 2 -
     * Classificacao por diametro detalhado. Obs.: tipo > 2 - Nao classifica
     * os dados.
     */
    public Classificador(int tipo) {
        this.tipo = tipo;
    }

    /**
     * Classifica as raizes agrupando-as por diametro utilizando o metodo de
     * agrupamento Classes de Diametro.
     *
     * @param raizes lista com os dados das raizes sem classificacao a serem
     * organizados por um dos metodos de agrupamento.
     * @return lista com as raizes organizadas por diametro.
     */
    public List<Linha> classificarRaizes(List<Linha> raizes) {

        boolean detalhado = false;
        List<Linha> classificadas = new ArrayList<Linha>();

        // Any other type matches neither case and returns an empty list, leaving raizes unchanged.
        switch (tipo) {

            // classificacao detalhada: inclui as linhas de cada raiz.
            case POR_DIAMETRO_DETALHADO:
                // There is no break: the detailed type only sets its flag and falls through to the
                // consolidated grouping. The type itself is kept for later calls.
                detalhado = true;

            // realiza a classificacao de forma consolidada.
            case POR_DIAMETRO:

                // totais e medias das labels de diametro de cada classe.
                boolean classeMudou = false;

                double diametroTotalClasse = 0.0;
                double comprimentoTotalClasse = 0.0;
                double areaTotalClasse = 0.0;
                double volumeTotalClasse = 0.0;

                double diametroTotal = 0.0;
                double comprimentoTotal = 0.0;
                double areaTotal = 0.0;
                double volumeTotal = 0.0;

                int cont = 0;
                int contR = 0;

                int classeCorrente = 0;

                // ordena as raizes pelo diametro.
                Collections.sort(raizes, new Comparator<Linha>() {

                    @Override
                    public int compare(Linha o1, Linha o2) {

                        // Only two DADOS rows are ordered; any pair involving another row type
                        // compares equal. The sort reorders the caller's list in place, and a
                        // non-numeric diameter throws NumberFormatException out of this method.
                        if (o1.getTipo() == Linha.TipoLinha.DADOS && o2.getTipo() == Linha.TipoLinha.DADOS) {

                            // tratar index 3 do diametro nas colunas da tabela.
                            double d1 = Double.parseDouble(o1.getColunas().get(3).toString());
                            double d2 = Double.parseDouble(o2.getColunas().get(3).toString());

                            if (d1 < d2) {
                                return -1;
                            } else if (d1 > d2) {
                                return 1;
                            }
                            return 0;
                        }
                        return 0;
                    }
                });

                int n = raizes.size();
                boolean fim = false;

                for (int i = 0; i < n; i++) {

                    Linha raiz = raizes.get(i);
                    if (raiz.getTipo() != Linha.TipoLinha.CABECALHO) {

                        List atributos = raiz.getColunas();

                        String comprimento = atributos.get(2).toString();
                        String diametro = atributos.get(3).toString();
                        String area = atributos.get(4).toString();
                        String volume = atributos.get(5).toString();

                        int classe = this.classificarPorDiametro(diametro);

                        // The class number overwrites column 0 of the caller's row.
                        atributos.set(0, classe);

                        // The grand total is written only when the final list element is not a
                        // header row.
                        fim = i == n - 1;
                        classeCorrente = classe;
                        // The list is sorted by diameter, so the class ends when the next root is
                        // of another class.
                        classeMudou = !fim && classeCorrente
                                != this.classificarPorDiametro(raizes.get(i + 1).getColunas().get(3).toString());

                        if (detalhado) {

                            classificadas.add(raiz);
                        }

                        diametroTotalClasse += Double.valueOf(diametro);
                        comprimentoTotalClasse += Double.valueOf(comprimento);
                        areaTotalClasse += Double.valueOf(area);
                        volumeTotalClasse += Double.valueOf(volume);

                        // cont was just incremented, so the class averages below never divide by
                        // zero. contR is likewise at least 1 when fim is reached.
                        cont++;

                        // calcula o sub-total, a media de cada classe.
                        if (classeMudou || fim) {

                            // sub total
                            List sub = new ArrayList();
                            // Summary rows keep the data column order: a marker, the label, then
                            // length, diameter, area and volume as Double values.
                            sub.add(" - ");
                            sub.add("SubTotal " + classeCorrente);
                            sub.add(comprimentoTotalClasse);
                            sub.add(diametroTotalClasse);
                            sub.add(areaTotalClasse);
                            sub.add(volumeTotalClasse);
                            classificadas.add(new Linha(sub, Linha.TipoLinha.TOTAL));

                            // media 
                            List med = new ArrayList();
                            med.add(" - ");
                            med.add("Média " + classeCorrente);
                            med.add(comprimentoTotalClasse / cont);
                            med.add(diametroTotalClasse / cont);
                            med.add(areaTotalClasse / cont);
                            med.add(volumeTotalClasse / cont);
                            classificadas.add(new Linha(med, Linha.TipoLinha.MEDIA));

                            diametroTotal += diametroTotalClasse;
                            comprimentoTotal += comprimentoTotalClasse;
                            areaTotal += areaTotalClasse;
                            volumeTotal += volumeTotalClasse;
                            contR += cont;
                            cont = 0;

                            diametroTotalClasse = 0.0;
                            comprimentoTotalClasse = 0.0;
                            areaTotalClasse = 0.0;
                            volumeTotalClasse = 0.0;
                        }

                        if (fim) {

                            // total
                            List sub = new ArrayList();
                            sub.add(" - ");
                            sub.add("Total");
                            sub.add(comprimentoTotal);
                            sub.add(diametroTotal);
                            sub.add(areaTotal);
                            sub.add(volumeTotal);
                            classificadas.add(new Linha(sub, Linha.TipoLinha.TOTAL));

                            // media 
                            List med = new ArrayList();
                            med.add(" - ");
                            med.add("Média do Total");
                            med.add(comprimentoTotal / contR);
                            med.add(diametroTotal / contR);
                            med.add(areaTotal / contR);
                            med.add(volumeTotal / contR);
                            classificadas.add(new Linha(med, Linha.TipoLinha.MEDIA));
                        }
                    }
                }
                // Empties the caller's list. Detailed rows survive only in classificadas.
                raizes.clear();
        }

        return classificadas;
    }

    private int classificarPorDiametro(double diametro) {

        if (diametro < 0.5) {

            return 1;

        } else if (diametro >= 0.5 && diametro < 1.0) {

            return 2;

        } else if (diametro >= 1.0 && diametro <= 2.0) {

            return 3;

        } else if (diametro > 2.0) {

            return 4;
        }

        return -1;
    }

    /**
     * Below 0.5 is class 1, 0.5 up to under 1.0 is class 2, 1.0 to 2.0 inclusive is class 3, and
     * above 2.0 is class 4. For example, 2.0 gives 3 and 2.01 gives 4. "NaN" parses but matches no
     * branch, so it gives -1.
     */
    private int classificarPorDiametro(String texto) {

        double diametro = 0;
        int classe = -1;

        try {

            diametro = Double.parseDouble(texto);
            if (diametro < 0.5) {

                classe = 1;

            } else if (diametro >= 0.5 && diametro < 1.0) {

                classe = 2;

            } else if (diametro >= 1.0 && diametro <= 2.0) {

                classe = 3;

            } else if (diametro > 2.0) {

                classe = 4;
            }

        } catch (NumberFormatException ex) {

            ex.printStackTrace();
            classe = -1;

        } finally {
            // Returning from finally discards any exception from the try, such as a
            // NullPointerException for null text, so the method always returns a class or -1.
            return classe;
        }
    }
}
