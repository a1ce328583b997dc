/*
 * Swing combo box model backed by an ArrayList that also remembers the selection before the
 * current one.
 */
package drariro.modelo.VO;

import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboBoxModelo extends AbstractListModel implements ComboBoxModel {

	private ArrayList itens = null;
	private Object itemSelecionado = null;
	private Object itemEstavaSelecionado = null;

	public ComboBoxModelo(){
		itens = new ArrayList();
	}

	public int getSize() {
		return itens.size();
	}

	public Object getElementAt(int index) {
		return itens.get(index);
	}

	/**
	 * Moves the current selection into itemEstavaSelecionado first; anItem need not be in the
	 * list, and listeners are told the whole range changed.
	 */
	public void setSelectedItem(Object anItem) {
		itemEstavaSelecionado = itemSelecionado;
		itemSelecionado = anItem;
		fireContentsChanged(this, 0, getSize()-1);
	}

	public Object getSelectedItem() {
		return itemSelecionado;
	}

	public Object getItemEstavaSelecionado(){
		return itemEstavaSelecionado;
	}

	public void adicionarItem(Object item) {
		// The size is taken before adding, so the event covers just the new index.
		int tamanhoAntigo = getSize();
		itens.add(item);
		fireIntervalAdded(this, tamanhoAntigo, getSize()-1);
	}

	public Object removerItem(int indice) {
		Object o = itens.remove(indice);
		fireIntervalRemoved(this, indice, indice);
		return o;
	}

	public void apagar() {
		itens.clear();
		fireContentsChanged(this, 0, getSize()-1);
	}
}
