package EvbeTro;

/**
 * Element type of Global_Class.al_new.
 */
public class data
{
}
