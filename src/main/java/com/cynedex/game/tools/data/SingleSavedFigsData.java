/*
 * Stores figure ids as a sorted array without duplicates, copying it into one larger array for
 * each new id, and reports the count as the array length.
 */
package com.cynedex.game.tools.data;

import java.util.Arrays;

public class SingleSavedFigsData extends AbstractSavedFigsData{
	
	private int[] arr = new int[0];
	
	public SingleSavedFigsData(){
		
	}
	
	public SingleSavedFigsData(int[] arr){
		this.arr = arr;
	}
	
	public int[] getArray(){
		return arr;
	}
	
	@Override
	public void addElement(int element) {
		// check if exists
		int index = Arrays.binarySearch(arr, element);
		
		if(index >= 0 && index < arr.length){
			return;
		}
		
		int[] arrNew = new int[arr.length + 1];
		
		// copy
		System.arraycopy(arr, 0, arrNew, 0, arr.length);
		
		// adding new
		arrNew[arr.length] = element;
		
		Arrays.sort(arrNew);
		
		arr = arrNew;
	}

	@Override
	public int getCount() {
		return arr.length;
	}

}
