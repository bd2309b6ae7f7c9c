package com.tw.valvatec;

/**
 * No constructor; byDiscount starts at 0, the general case in its comment.
 */
class JTollPrice 
{
	public byte 	byDiscount;				// ( 0 : 일반, 1 : 고속,01, 2 : 하이패스 )
	public int  	nTollPay;
	public int		nExhighPay;
}
