/*
 * Sets the method name to "CarControl" and carries a car id, a command and a type, all three
 * strings null until their setters run.
 */
package cn.melsavan.icfw.domain.request;

public class CarControlRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;
	private String carId;
    private String command;
    private String type;

    /**
     * The command field is a plain String and is not checked against these constants.
     */
    public enum CommandType
    {
        flameout , powerOff , cutOil , unlock , flashing ,whistle
    }
	
	public CarControlRequest()
	{
	    setMethodName("CarControl");
	}

    public String getCarId()
    {
        return carId;
    }

    public void setCarId( String carId )
    {
        this.carId = carId;
    }

    public String getCommand()
    {
        return command;
    }

    public void setCommand( String command )
    {
        this.command = command;
    }

    public void setType( String type )
    {
        this.type = type;
    }

}
