package drariro.grafico;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import drariro.modelo.BO.planilha.componente.Linha;
import drariro.modelo.VO.TabelaModelo;

/**
 * Tela utilizada para exibir os valores de medicoes obtidos a partir da
 * imagem.
 *
 */
public class TelaEstimativa extends javax.swing.JDialog {

    /**
     * One GravarPlanilha instance is kept for the whole dialog and used by every export.
     */
    private GravarPlanilha browser;
    private javax.swing.JButton btnSalvar;
    private javax.swing.JScrollPane scroll;
    private javax.swing.JTable tabela;

    /**
     * Construtor da tela.
     */
    public TelaEstimativa() {
        initComponents();

        browser = new GravarPlanilha(null, true);
    }

    /**
     * Inicializa os componentes graficos da tela.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scroll = new javax.swing.JScrollPane();
        tabela = new javax.swing.JTable();
        btnSalvar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Valores");
        // Because the dialog is modal, showing it blocks the caller until it is closed.
        setModal(true);

        tabela.setFont(new java.awt.Font("Tahoma", 0, 12));
        // This placeholder model has to be replaced with a TabelaModelo through getTabela before
        // exporting. With this DefaultTableModel, the cast in btnSalvarActionPerformed throws
        // ClassCastException.
        tabela.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        scroll.setViewportView(tabela);

        btnSalvar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btnSalvar.setText("Exportar para Excel");
        btnSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnSalvar))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSalvar)
                .addContainerGap(18, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Obtem a tabela de exibicao contida na tela.
     * 
     * @return a tabela de exibicao contida na tela.
     */
    public JTable getTabela() {
        return tabela;
    }
    
    /**
     * Obtem o scroll associado a exibicao da tabela contida na tela.
     * 
     * @return o scroll associado a exibicao da tabela contida na tela.
     */
    public JScrollPane getScroll() {
        return scroll;
    }

    private void btnSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarActionPerformed
        TabelaModelo modelo = (TabelaModelo) this.tabela.getModel();
        this.browser.gravar(this.montarPlanilha(modelo));
    }//GEN-LAST:event_btnSalvarActionPerformed

    /**
     * Monta uma estrutura de dados do modelo de tabela representado em tela.
     * Os dados tratados pelas estruturas podem ser gravados em planilhas, por
     * exemplo.
     * 
     * @param modelo modelo da tabela exibido em tela.
     * @return uma estrutura de dados do modelo de tabela representado em tela.
     */
    private List<Linha> montarPlanilha(TabelaModelo modelo) {

        // The header row comes first, followed by the model's rows in their order.
        List<Linha> planilha = new ArrayList<>();

        // The column names go into a raw list that becomes the single row typed CABECALHO.
        List cabecalho = new ArrayList();
        String[] nomes = modelo.getColunas();
        for (String nome : nomes) {
            cabecalho.add(nome);
        }
        planilha.add(new Linha(cabecalho, Linha.TipoLinha.CABECALHO));

        planilha.addAll(modelo.getLinhas());

        return planilha;
    }
}
