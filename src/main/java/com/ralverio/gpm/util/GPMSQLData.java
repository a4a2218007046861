package com.ralverio.gpm.util;

/**
 * <b> Descripcion:</b><br>
 * Esta clase se utiliza como estructura basica para la transmicion
 * de datos sobre sentencias sql.<br>
 * Contiene los datos sobre los resultados obtenidos de la sentencia.
 * <br>
 * <br>
 */
public class GPMSQLData extends GPMData {

	/**
	 * Id del serial
	 */
	private static final long serialVersionUID = 1L;
	
    /**
     * Numero de pagina solicitada por la sentencia.
     */
    private int numberOfPage;

    /**
     * Numero de registros por pagina.
     */
    private int numberOfRegistersByPage;

    /**
     * Total de paginas de la resultados de la sentencia ejecutada.
     */
    private int totalOfPages;

    /**
     * Total de registros devueltos por una sentencia.
     */
    private int totalOfRegisters;

    /**
     * Tipo de operacion
     */
    private String typeCUD;

    /**
     * Cadena where de la sentencia
     */
    private String where;

    /**
     * Cadena generada por el orderby de la sentencia.
     */
    private String orderBy;

    /**
     * Cadena generada por el groupby de la sentencia.
     */
    private String groupBy;
    
    /**
     * Sentencia sql.
     */
    private String sqlSentence;
    
    public int getNumberOfPage() {
        return this.numberOfPage;
    }

    public void setNumberOfPage(int numberOfPage) {
        this.numberOfPage = numberOfPage;
    }

    public int getNumberOfRegistersByPage() {
        return this.numberOfRegistersByPage;
    }

    public void setNumberOfRegistersByPage(int numberOfRegistersByPage) {
        this.numberOfRegistersByPage = numberOfRegistersByPage;
    }

    public int getTotalOfPages() {
        return this.totalOfPages;
    }

    public void setTotalOfPages(int totalOfPages) {
        this.totalOfPages = totalOfPages;
    }

    public int getTotalOfRegisters() {
        return this.totalOfRegisters;
    }

    public void setTotalOfRegisters(int totalOfRegisters) {
        this.totalOfRegisters = totalOfRegisters;
    }

    public String getGroupBy() {
        return this.groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getTypeCUD() {
        return typeCUD;
    }

    public void setTypeCUD(String typeCUD) {
        this.typeCUD = typeCUD;
    }

    public String getSqlSentence() {
        return sqlSentence;
    }

    public void setSqlSentence(String sqlSentence) {
        this.sqlSentence = sqlSentence;
    }
    
}
