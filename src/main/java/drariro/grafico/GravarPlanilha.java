package drariro.grafico;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import drariro.modelo.BO.planilha.Planilha;
import drariro.modelo.BO.planilha.componente.Linha;

/**
 * Tela utilizada para escolher onde gravar a planilha (.xls) com os valores.
 *
 */
public class GravarPlanilha extends javax.swing.JDialog {

    /**
     * Linhas a gravar quando o usuario confirmar.
     */
    private List<Linha> linhas;
    private javax.swing.JFileChooser seletor;

    /**
     * Construtor da tela.
     *
     * @param pai janela dona desta, ou null.
     * @param modal se a tela bloqueia quem a exibe ate ser fechada.
     */
    public GravarPlanilha(java.awt.Frame pai, boolean modal) {
        super(pai, modal);
        initComponents();
    }

    /**
     * Inicializa os componentes graficos da tela.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        seletor = new javax.swing.JFileChooser();

        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Exportar para Excel");

        seletor.setDialogType(javax.swing.JFileChooser.SAVE_DIALOG);
        seletor.setFileFilter(new FileNameExtensionFilter("Planilha do Excel (.xls)", "xls"));
        seletor.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seletorActionPerformed(evt);
            }
        });
        getContentPane().add(seletor, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Grava as linhas no arquivo escolhido, com ".xls" acrescentado quando o
     * nome nao o tem; cancelar nao grava nada.
     */
    private void seletorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_seletorActionPerformed
        if (JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())) {
            String nome = seletor.getSelectedFile().getAbsolutePath();
            if (!nome.toLowerCase().endsWith(".xls")) {
                nome += ".xls";
            }
            try {
                new Planilha(nome).preencher(linhas);
            } catch (IOException ex) {
                Logger.getLogger(GravarPlanilha.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        setVisible(false);
    }//GEN-LAST:event_seletorActionPerformed

    /**
     * Exibe a tela e grava as linhas onde o usuario escolher.
     *
     * @param linhas linhas da planilha, com o cabecalho primeiro.
     */
    public void gravar(List<Linha> linhas) {
        this.linhas = linhas;
        setVisible(true);
    }
}
