/*
 * Gives a type a display label, a description and an integer code.
 */
package cn.talvivan.model;

public interface Labeled {
	
	String getLabel();
	
	String getDescription();
	
	int getCode();
}
